/*
 * Tests MainActivity's tab switching, the launch popups, and the release "+" menu for guests,
 * users without rights and users without VIP. Popups are told apart from other dialogs by holding
 * sdv_img; popupAfter waits for one more of them than a given count. Several tests change server
 * state for a user and check the next start of the home screen. When nothing is expected to
 * appear, settle gives the server time before asserting.
 */
package com.valviro.ljh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.H5Activity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.AddressManageActivity;
import com.valviro.ljh.mine.activity.OpenVipActivity;
import com.valviro.ljh.resource.activity.ReleaseCommonActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity: the Home and Mine tabs, the launch popups and the release "+" menu. */
public class MainScreenTest extends HomeScreens {

    /** Waits for one more image popup (dialog_msg) than {@code before} and returns it. */
    private static Dialog popupAfter(int before) {
        // Counting first and then taking the last one ensures a new popup has actually appeared,
        // not one left from earlier.
        waitFor(() -> popups().size() > before);
        List<Dialog> popups = popups();
        return popups.get(popups.size() - 1);
    }

    private static List<Dialog> popups() {
        List<Dialog> popups = new java.util.ArrayList<>();
        // Keeps only showing dialogs with an image view, in the order they were shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.sdv_img) != null) popups.add(dialog);
        return popups;
    }

    @Test
    public void tabsSwitchBetweenHomeAndMine() {
        MainActivity main = home();
        // The Home tab is selected on start; switching hides the other fragment and moves the
        // selection.
        assertTrue(main.tvHome.isSelected());
        click(main.findViewById(R.id.ll_mine));
        assertTrue(main.mineFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());
        assertTrue(main.tvMine.isSelected());
        assertFalse(main.tvHome.isSelected());
        click(main.llHomePage);
        assertTrue(main.homeFragment.isVisible());
        assertTrue(main.mineFragment.isHidden());
        assertTrue(main.tvHome.isSelected());
        assertFalse(main.tvMine.isSelected());
    }

    /** The launch notice (show rule "1") shows once; after it a logged-in user gets the gift popup once. */
    @Test
    public void launchNoticeShowsOnceThenTheGiftPopup() {
        login(newMobile());
        MainActivity first = home();
        Dialog notice = popupAfter(0);
        // Tapping the notice's image closes it and opens the server's ad page.
        click(notice.findViewById(R.id.sdv_img));
        assertFalse(notice.isShowing());
        H5Activity page = next(first, H5Activity.class);
        assertEquals(server.url() + "/oss/static/ad.html", page.getIntent().getStringExtra("url"));

        // The second start shows the gift popup instead of the notice; its image opens address
        // management.
        MainActivity second = home();
        Dialog gift = popupAfter(0);
        click(gift.findViewById(R.id.sdv_img));
        next(second, AddressManageActivity.class);

        // the server recorded the shown popup: the next start shows neither
        MainActivity third = home();
        // Nothing is expected to appear, so settle waits for the server's answer before the
        // emptiness check.
        settle();
        assertTrue(popups().isEmpty());
    }

    /** The notice's 关闭 closes it and opens nothing. */
    @Test
    public void launchNoticeClosesWithItsCloseButton() {
        login(newMobile());
        MainActivity main = home();
        Dialog notice = popupAfter(0);
        click(notice.findViewById(R.id.iv_close));
        assertFalse(notice.isShowing());
        // No screen is started when the notice is closed.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void guestTappingReleaseIsSentToLogin() {
        MainActivity main = home();
        click(main.ivRelease);
        next(main, LoginActivity.class);
        // A guest is sent to login and the release menu stays hidden.
        assertEquals(View.GONE, main.llReleaseTop.getVisibility());
    }

    /** Releasing a buying or resource post needs the release right; without it the app offers to apply. */
    @Test
    public void releaseMenuAsksForTheReleaseRight() {
        String userId = login(newMobile());
        MainActivity main = home();
        click(main.ivRelease);
        assertEquals(View.VISIBLE, main.llReleaseTop.getVisibility());

        click(main.findViewById(R.id.tv_release_buying));
        // Without the release right, the offered apply button sends a request, answered by the
        // success tip.
        tap(dialogShowing("没有发布权限，点击申请发布按钮申请发布权限"), "申请发布");
        dialogShowing(main.getString(R.string.submit_success_tips));

        // The right is granted on the server, and the next release tap is checked against it.
        server.setReleaseRight(userId, true);
        click(main.findViewById(R.id.tv_release_resource));
        // The start happens after a server answer, so the test waits for it before creating the
        // screen.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ReleaseCommonActivity release = next(main, ReleaseCommonActivity.class);
        // The resource release passes type 2, and the menu closes once a screen opens.
        assertEquals(2, release.getIntent().getIntExtra("type", -1));
        assertEquals(View.GONE, main.llReleaseTop.getVisibility());
    }

    /** Guaranteed trade releases need VIP: without it the app offers to open VIP. */
    @Test
    public void guaranteeTradeReleaseNeedsVip() {
        login(newMobile());
        MainActivity main = home();
        click(main.ivRelease);
        click(main.findViewById(R.id.tv_guarantee_trade));
        // Without VIP, the tip's open-VIP entry leads to OpenVipActivity and the menu closes.
        tap(dialogShowing(main.getString(R.string.communication_group_tips)), main.getString(R.string.open_vip));
        next(main, OpenVipActivity.class);
        assertEquals(View.GONE, main.llReleaseTop.getVisibility());
    }
}
