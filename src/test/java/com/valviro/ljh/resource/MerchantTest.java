/*
 * Covers reaching a merchant from a post: contact opens the merchant page, follow and unfollow
 * change the followed list, and a guest is sent to login instead. The first test publishes one
 * resource and one buying post as the merchant, then switches to a second new user through
 * PostsBase.switchTo, so the follow is made by someone other than the author. The followed list is
 * opened anew from home after each change and checked against the merchant's user id.
 */
package com.valviro.ljh.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.valviro.ljh.merchant.fragment.MerchantResourceFragment;
import com.valviro.ljh.mine.activity.MyFollowActivity;
import com.valviro.ljh.resource.activity.ResourceActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

/** J21: contact a post's author, the merchant page, follow and unfollow, the followed list. */
public class MerchantTest extends PostsBase {

    @Test
    public void contactOpensMerchantPageAndFollowListsIt() {
        String merchantMobile = newMobile();
        // The merchant logs in first so its posts are published under its id, which is later
        // compared with the followed entry.
        String merchant = login(merchantMobile);
        server.setReleaseRight(merchant, true);
        String key = "J21m" + System.nanoTime() % 100000;
        publish("1", "1", "101", "1", key + " 商家货源", true);
        publish("2", "2", "201", "1", key + " 商家求购", true);
        // From here on the signed-in user is a different new account, the one that follows.
        switchTo(newMobile());

        ResourceActivity list = resources(key, 1);
        click(row(list.srvMsg, key + " 商家货源").findViewById(R.id.tv_view_contact));
        // The contact tap does not open the page at once, so the started intent is awaited before
        // next() takes it.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        MerchantDetailActivity page = next(list, MerchantDetailActivity.class);
        // The merchant's resources show on the first tab, its buying posts on the second.
        MerchantResourceFragment resources = (MerchantResourceFragment) page.getSupportFragmentManager().getFragments().get(0);
        MerchantResourceFragment buying = (MerchantResourceFragment) page.getSupportFragmentManager().getFragments().get(1);
        // The tab fragments set their adapters later, so null adapters are awaited rather than
        // read.
        waitFor(() -> resources.adapter != null && resources.adapter.dataList.size() == 1
                && buying.adapter != null && buying.adapter.dataList.size() == 1);
        // row() fails the test when no row shows the text, so this checks the resource tab shows
        // the merchant's post.
        row(resources.srvMsg, key + " 商家货源");
        // guards MerchantResourceAdapter: a short post shows no 全文 toggle
        waitFor(() -> row(resources.srvMsg, key + " 商家货源").findViewById(R.id.tv_show_all).getVisibility() == View.GONE);
        row(buying.srvMsg, key + " 商家求购");

        // Before the tap the button reads follow; the server's answer turns it to followed and
        // raises follow_success.
        assertEquals(page.getString(R.string.follow), page.tvFollow.getText().toString());
        click(page.tvFollow);
        waitFor(() -> page.getString(R.string.followed).equals(page.tvFollow.getText().toString()));
        assertEquals(page.getString(R.string.follow_success), ShadowToast.getTextOfLatestToast());

        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_my_follow));
        MyFollowActivity follows = next(main, MyFollowActivity.class);
        waitFor(() -> follows.adapter.dataList.size() == 1);
        assertEquals(merchant, follows.adapter.dataList.get(0).getUserId());

        // The merchant's row is found by its followed label, and its tv_follow tap unfollows.
        click(row(follows.srvFollow, follows.getString(R.string.followed)).findViewById(R.id.tv_follow));
        waitFor(() -> follows.getString(R.string.cancel_follow_success).equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main2 = home();
        click(main2.findViewById(R.id.ll_mine));
        click(main2.findViewById(R.id.tv_my_follow));
        MyFollowActivity again = next(main2, MyFollowActivity.class);
        // After unfollowing, a freshly opened list shows its empty view and holds no entries.
        waitFor(() -> again.rlEmpty.getVisibility() == View.VISIBLE);
        assertTrue(again.adapter.dataList.isEmpty());
    }

    @Test
    public void guestContactGoesToLogin() {
        String merchant = login(newMobile());
        server.setReleaseRight(merchant, true);
        String key = "J21g" + System.nanoTime() % 100000;
        publish("1", "1", "101", "1", key + " 货源", true);
        // Signed out: the stored user is gone, as SetActivity's logout leaves it.
        DataSupport.deleteAll(UserInfoBean.class);

        // The list still opens while signed out; only the contact tap demands a login.
        ResourceActivity list = resources(key, 1);
        click(row(list.srvMsg, key).findViewById(R.id.tv_view_contact));
        // next() checks that the started activity is LoginActivity, which is the whole assertion.
        next(list, LoginActivity.class);
    }
}
