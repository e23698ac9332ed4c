/*
 * Manages a user's own posts through MyReleaseActivity: deleting a passed buying post and editing
 * a rejected one back into review. Posts are made through PostsBase.publish and one is rejected on
 * the test server with a reason; the screen is reached from home through the mine tab. The tab
 * pages are taken from the fragment manager by index (0 passed, 1 pending, 2 not passed), and each
 * step is checked both on screen and in the server's stored post.
 */
package com.valviro.ljh.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.resource.activity.MyReleaseActivity;
import com.valviro.ljh.resource.activity.ResubmitResourceActivity;
import com.valviro.ljh.resource.fragment.PassedFragment;
import com.valviro.ljh.resource.fragment.PendingOrNotPassFragment;

import app.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J24: manage my posts: delete a passed one, edit and resubmit a rejected one. */
public class MyPostsTest extends PostsBase {

    @Test
    public void deletePassedAndResubmitRejected() {
        String user = login(newMobile());
        server.setReleaseRight(user, true);
        // Gives the user a company name, which the release flow in ReleasePostTest asks for before
        // releasing.
        setCompany("J24 通讯");
        String key = "J24m" + System.nanoTime() % 100000;
        String passed = publish("2", "1", "102", "2", key + " 已通过", true);
        // Published unpassed, then rejected with the reason 描述不清, which the not-passed tab must
        // show.
        String rejected = publish("2", "2", "201", "1", key + " 被驳回", false);
        server.reviewPost(rejected, false, "描述不清");

        MainActivity main = home();
        waitFor(() -> AppUtils.getGkUserInfo() != null);
        click(main.findViewById(R.id.ll_mine));
        // tv_my_buying opens my posts; both posts here are btype 2, buying requests.
        click(main.findViewById(R.id.tv_my_buying));
        MyReleaseActivity mine = next(main, MyReleaseActivity.class);
        PassedFragment passedTab = fragment(mine, PassedFragment.class, 0);
        // Only the passed post belongs on tab 0; the rejected one stays off it.
        waitFor(() -> passedTab.adapter.items.size() == 1);

        click(row(passedTab.srvMsg, key + " 已通过").findViewById(R.id.tv_delete));
        // The delete goes through a confirmation dialog, confirmed here through its btn_confirm
        // button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> passedTab.adapter.items.isEmpty());
        assertEquals(mine.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // The server keeps the deleted post with status 9, so it can still be read back.
        assertEquals("9", server.post(passed).get("status"));

        // Not passed: the reason shows; resubmitting opens the edit screen filled from the post.
        mine.vpRelease.setCurrentItem(MyReleaseActivity.NOT_PASS);
        PendingOrNotPassFragment notPassTab = fragment(mine, PendingOrNotPassFragment.class, 2);
        waitFor(() -> notPassTab.adapter.items.size() == 1);
        assertTrue(texts(notPassTab.srvMsg).contains(mine.getString(R.string.fail_reason, "描述不清")));
        click(row(notPassTab.srvMsg, key + " 被驳回").findViewById(R.id.tv_resubmit));
        ResubmitResourceActivity edit = next(mine, ResubmitResourceActivity.class);
        EditText content = edit.findViewById(R.id.edt_content);
        assertEquals(key + " 被驳回", content.getText().toString());

        ((EditText) edit.findViewById(R.id.edt_count)).setText("0");
        click(edit.findViewById(R.id.btn_release));
        assertEquals(edit.getString(R.string.hint_count), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.edt_count)).setText("5");
        // A price with cents is sent in cents, not cut to a whole number.
        ((EditText) edit.findViewById(R.id.edt_amount)).setText("12.5");
        content.setText(key + " 已补充描述");
        click(edit.findViewById(R.id.btn_release));
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.release_success_pending), ShadowToast.getTextOfLatestToast());
        // Resubmitting puts the post back to status 0, under review, carrying the edited content
        // and count.
        assertEquals("0", server.post(rejected).get("status"));
        assertEquals(key + " 已补充描述", server.post(rejected).get("content"));
        assertEquals("5", server.post(rejected).get("num"));
        // 12.5 times 100 gives 1250.
        assertEquals("1250", server.post(rejected).get("price"));

        // Back on my posts, the lists reload: the post moved from "未通过" to "审核中".
        PendingOrNotPassFragment pendingTab = fragment(mine, PendingOrNotPassFragment.class, 1);
        // Both tabs reload after the edit screen closes, so the wait covers the server answers of
        // both.
        waitFor(() -> pendingTab.adapter.items.size() == 1 && notPassTab.adapter.items.isEmpty());
        assertEquals(rejected, pendingTab.adapter.items.get(0).getId());
    }

    /** The tab page at {@code index} of my posts. */
    private static <T extends Fragment> T fragment(MyReleaseActivity mine, Class<T> type, int index) {
        // All three pages must be in the fragment manager before an index is taken, since
        // get(index) would throw on a shorter list.
        waitFor(() -> mine.getSupportFragmentManager().getFragments().size() >= 3);
        Fragment page = mine.getSupportFragmentManager().getFragments().get(index);
        // A page of the wrong type fails here as an assertion rather than later as a
        // ClassCastException.
        assertTrue(type.isInstance(page));
        return type.cast(page);
    }
}
