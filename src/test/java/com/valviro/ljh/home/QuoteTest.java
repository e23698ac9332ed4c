/*
 * Checks the home tab's price-quote section. The three tabs switch vpReport between its pages,
 * with the second-hand recycle page (item 1) first. tile() finds the tile of a brand on the page
 * that is currently shown. Tapping a tile depends on the user: a guest is sent to log in, a
 * logged-in non-VIP is offered the VIP dialog, and a VIP gets the quote image in MainActivity's
 * banner.
 */
package com.valviro.ljh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valviro.ljh.R;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.main.fragment.HomeFragment;

import app.shared.core.common.adapter.FragmentListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J11: the recycle price quotes on the home tab; a quote sheet is for VIPs only. */
public class QuoteTest extends HomeScreens {

    /** The tile of the quote page on screen that shows this brand. */
    private static View tile(HomeFragment home, String brand) {
        // Gives the pager a frame to lay out, so the page's views exist before they are searched.
        layout();
        FragmentListAdapter pages = (FragmentListAdapter) home.vpReport.getAdapter();
        // The adapter's fragment at the current item owns the page on screen.
        View page = pages.getFragment(home.vpReport.getCurrentItem()).getView();
        return around(withText(page, brand), R.id.ll_root);
    }

    @Test
    public void tabsShowTheirQuotePages() {
        MainActivity main = home();
        HomeFragment home = main.homeFragment;
        // The pager opens on item 1, with the second-recycle tab selected.
        assertEquals(1, home.vpReport.getCurrentItem());
        assertTrue(home.tvSecondRecycle.isSelected());
        layout();
        layout();
        withText(home.getView(), main.getString(R.string.second_phone_quote));
        // The EP tab is item 0 and takes the selection.
        click(home.tvEpRecycle);
        assertEquals(0, home.vpReport.getCurrentItem());
        assertTrue(home.tvEpRecycle.isSelected());
        layout();
        withText(home.getView(), main.getString(R.string.ep_second_phone_quote));
        click(home.tvNewWholesale);
        assertTrue(home.tvNewWholesale.isSelected());
        layout();
        withText(home.getView(), main.getString(R.string.new_wholesale_quote));
    }

    @Test
    public void quoteSheetIsForVipsOthersAreOfferedVip() {
        MainActivity main = home();
        HomeFragment home = main.homeFragment;
        // a guest is sent to log in
        click(tile(home, "苹果有保"));
        next(main, LoginActivity.class);

        String userId = login(newMobile());
        click(tile(home, "苹果有保"));
        // A logged-in user who is not a VIP gets the plan dialog instead of the sheet.
        dialogShowing("年度会员");
        layout();
        // the offered plan is preselected; paying needs the VIP service agreement ticked
        click(dialog().findViewById(R.id.btn_pay));
        assertEquals(main.getString(R.string.hint_vip_tip), ShadowToast.getTextOfLatestToast());
        // Closes the dialog, so the next dialog() call cannot find this one.
        dialog().dismiss();

        // Marks the user as VIP on the server. The next tap then shows flyLayout with the quote
        // image URL served under /oss/quote/.
        server.setVip(userId, 1);
        click(tile(home, "苹果有保"));
        waitFor(() -> main.flyLayout.getVisibility() == View.VISIBLE);
        assertEquals(server.url() + "/oss/quote/1.png", main.bannerAdapter.data.get(0));
    }
}
