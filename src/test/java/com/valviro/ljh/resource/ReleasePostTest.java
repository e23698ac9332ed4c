/*
 * Walks the release of a buying request from the home "+" menu through the gates the app puts
 * before it: the release right, a non-empty description and a company name in the profile. The
 * first test meets each gate in turn, granting the right and setting the company on the test
 * server between tries, and ends on the pending tab of my posts; the second uses the structured
 * form with brand, model and capacity popups. Each release screen is reached by waiting for the
 * started intent and taking it with next().
 */
package com.valviro.ljh.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.UpdateInfoActivity;
import com.valviro.ljh.resource.activity.MyReleaseActivity;
import com.valviro.ljh.resource.activity.ReleaseBuyingActivity;
import com.valviro.ljh.resource.activity.ReleaseCommonActivity;


import app.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J23: release a buying request from the "+" menu: release right and company name first. */
public class ReleasePostTest extends PostsBase {

    @Test
    public void buyingRequestNeedsRightAndCompanyThenShowsInMyPosts() {
        String user = login(newMobile());
        MainActivity main = home();
        // Waits for the signed-in profile to be stored before the release menu is used.
        waitFor(() -> AppUtils.getGkUserInfo() != null);

        // No release right: the apply dialog, no release screen.
        click(main.ivRelease);
        click(main.findViewById(R.id.tv_release_buying));
        // The apply dialog is recognised by its full text somewhere in the latest dialog's view
        // tree.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("没有发布权限，点击申请发布按钮申请发布权限"));
        ShadowDialog.getLatestDialog().dismiss();

        // Granted on the server only; the menu is tapped again without being reopened, so the
        // second tap passing shows the right is read afresh on each tap.
        server.setReleaseRight(user, true);
        click(main.findViewById(R.id.tv_release_buying));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ReleaseCommonActivity release = next(main, ReleaseCommonActivity.class);

        // An empty description is refused with hint_des.
        click(release.findViewById(R.id.btn_release));
        assertEquals(release.getString(R.string.hint_des), ShadowToast.getTextOfLatestToast());

        // No company name in the profile: the app sends the user to fill it in first.
        String content = "J23b" + System.nanoTime() % 100000 + " 求购 iPhone 14 256G 十台";
        ((EditText) release.findViewById(R.id.edt_content)).setText(content);
        click(release.findViewById(R.id.btn_release));
        Dialog companyDialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(companyDialog.getWindow().getDecorView()).contains(release.getString(R.string.release_merchant_tips)));
        // Confirming the company dialog opens the profile editor, UpdateInfoActivity.
        click(companyDialog.findViewById(R.id.btn_confirm));
        next(release, UpdateInfoActivity.class);

        // The name is set through the API rather than the profile screen; a fresh home screen is
        // then awaited until its stored profile carries it.
        setCompany("华强北二手通讯");
        MainActivity again = home();
        waitFor(() -> "华强北二手通讯".equals(AppUtils.getGkUserInfo().getCompany()));
        click(again.ivRelease);
        click(again.findViewById(R.id.tv_release_buying));
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        ReleaseCommonActivity second = next(again, ReleaseCommonActivity.class);
        ((EditText) second.findViewById(R.id.edt_content)).setText(content);
        click(second.findViewById(R.id.btn_release));
        // A successful release starts my posts, so the wait is on the started intent.
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(second.getString(R.string.release_success_pending), ShadowToast.getTextOfLatestToast());

        // My buying posts, tab "审核中": the new post, awaiting review.
        MyReleaseActivity mine = next(second, MyReleaseActivity.class);
        // The release lands on the buying type and the pending status of my posts.
        assertEquals(MyReleaseActivity.BUYING, mine.type);
        assertEquals(MyReleaseActivity.PENDING, mine.status);
        waitFor(() -> texts(mine).stream().anyMatch(t -> t.contains(content)));
    }

    @Test
    public void structuredBuyingRequestPicksBrandModelCapacity() {
        String user = login(newMobile());
        server.setReleaseRight(user, true);
        setCompany("J23 通讯");
        MainActivity main = home();
        waitFor(() -> "J23 通讯".equals(AppUtils.getGkUserInfo().getCompany()));
        click(main.ivRelease);
        click(main.findViewById(R.id.tv_release_buying));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ReleaseCommonActivity common = next(main, ReleaseCommonActivity.class);
        // The right-hand icon of the plain release screen opens the structured form.
        click(common.findViewById(R.id.iv_right_release));
        ReleaseBuyingActivity form = next(common, ReleaseBuyingActivity.class);

        // Picking a model before a brand is refused with hint_brand.
        click(form.findViewById(R.id.tv_model));
        assertEquals(form.getString(R.string.hint_brand), ShadowToast.getTextOfLatestToast());

        click(form.findViewById(R.id.tv_brand));
        // The brand popup is awaited until it is showing before its list is tapped.
        waitFor(() -> form.brandPopup != null && form.brandPopup.isShowing());
        tap(form.brandView.findViewById(R.id.rv_brand), "苹果");
        click(form.findViewById(R.id.tv_model));
        tap(form.modelView.findViewById(R.id.rv_model), "iPhone 14");
        click(form.findViewById(R.id.tv_capacity));
        waitFor(() -> form.capacityPopup != null && form.capacityPopup.isShowing());
        tap(form.capacityView.findViewById(R.id.rv_capacity), "512G");
        String content = "J23s" + System.nanoTime() % 100000 + " 急收";
        ((EditText) form.findViewById(R.id.edt_content)).setText(content);
        // Without a count the form stops on hint_count; the count is then filled in and the
        // release tried again.
        click(form.findViewById(R.id.btn_release));
        assertEquals(form.getString(R.string.hint_count), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_count)).setText("10");
        click(form.findViewById(R.id.btn_release));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        MyReleaseActivity mine = next(form, MyReleaseActivity.class);
        assertEquals(MyReleaseActivity.PENDING, mine.status);
        waitFor(() -> texts(mine).stream().anyMatch(t -> t.contains(content)));
        // Some shown text must carry both the picked model and the picked capacity.
        assertTrue(texts(mine).stream().anyMatch(t -> t.contains("iPhone 14") && t.contains("512G")));
    }
}
