/*
 * Checks the notice flow across the home ticker, NoticeListActivity and NoticeDetailActivity
 * against the test server. pushed() starts MainActivity with push extras (type "4" plus an id),
 * which forward to the detail screen. It then waits until the screen's notice field is filled by
 * the server's answer. The tests cover the unread count and list paging, reading a notice, liking
 * it (login first), sharing it to the WeChat circle, the WebView's link handling, and an unknown
 * id.
 */
package com.valviro.ljh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.valviro.ljh.R;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.main.fragment.HomeFragment;
import com.valviro.ljh.notice.activity.NoticeDetailActivity;
import com.valviro.ljh.notice.activity.NoticeListActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J12: notices: the home ticker, the list and its pages, a notice, its like (needs login) and its share. */
public class NoticeTest extends HomeScreens {

    /** The notice screen a push for notice {@code id} opens through the home screen. */
    private static NoticeDetailActivity pushed(String id) {
        // With type "4", MainActivity opens the notice detail for the id extra, as the next() call
        // below confirms.
        Intent push = new Intent().putExtra("type", "4").putExtra("id", id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        NoticeDetailActivity detail = next(main, NoticeDetailActivity.class);
        // notice stays null until the detail request answers, so callers can read it once this
        // returns.
        waitFor(() -> detail.notice != null);
        return detail;
    }

    @Test
    public void tickerListPageAndOpenMarkTheNoticeRead() {
        MainActivity main = home();
        HomeFragment home = main.homeFragment;
        waitFor(() -> "春节服务安排".equals(home.tvNotice.getText().toString()));
        // Both notices start unread.
        assertEquals("2", home.tvUnreadCount.getText().toString());

        click(home.llNotice);
        NoticeListActivity list = next(main, NoticeListActivity.class);
        // The list is filled asynchronously; the wait ends when both rows are present.
        waitFor(() -> list.adapter.noticeList.size() == 2);
        // each page is put above the rows shown, oldest first
        assertEquals("平台上线公告", list.adapter.noticeList.get(0).getNoticeTitle());
        assertEquals("春节服务安排", list.adapter.noticeList.get(1).getNoticeTitle());
        // page already reads 2 after the first load, so it holds the number of the next page to
        // ask for.
        assertEquals(2, list.page);
        // pulling down asks for page 2: there is none, so nothing is added and page 2 is asked again next time
        list.srvNotice.refresh();
        settle();
        // The empty page adds no rows and leaves page at 2, because page moves only when rows
        // arrive.
        assertEquals(2, list.adapter.noticeList.size());
        assertEquals(2, list.page);

        // Lets the list bind its rows, so the title's view exists to be found.
        layout();
        // The click goes to the row's ll_root around the title text.
        click(around(withText(list.srvNotice, "春节服务安排"), R.id.ll_root));
        NoticeDetailActivity detail = next(list, NoticeDetailActivity.class);
        waitFor(() -> detail.notice != null);
        assertEquals("春节服务安排", detail.tvNoticeTitle.getText().toString());
        assertEquals("2026-12-10 09:00:00", detail.tvCreateTime.getText().toString());
        // reading it tells the home ticker, which now counts one unread
        waitFor(() -> "1".equals(home.tvUnreadCount.getText().toString()));
    }

    @Test
    public void likeNeedsLoginAndIsKeptByTheServer() {
        // A guest has no login, so the like sends the user to LoginActivity instead of the server.
        NoticeDetailActivity guest = pushed("1");
        click(guest.tvPraise);
        next(guest, LoginActivity.class);

        login(newMobile());
        // A fresh detail screen is opened after login, so its notice carries the logged-in user's
        // like state.
        NoticeDetailActivity detail = pushed("1");
        String before = detail.tvPraise.getText().toString();
        click(detail.tvPraise);
        waitFor(() -> "1".equals(detail.notice.getIsLike()));
        // The expected count is the shown count plus one, e.g. "5" before gives "6" after.
        String after = String.valueOf(Integer.parseInt(before) + 1);
        assertEquals(after, detail.tvPraise.getText().toString());
        // A third, newly loaded screen shows the same count, which proves the server stored the
        // like rather than only the label changing.
        assertEquals(after, pushed("1").tvPraise.getText().toString());
    }

    @Test
    public void shareHandsTheNoticeLinkToWechat() {
        NoticeDetailActivity detail = pushed("2");
        click(detail.tvShare);
        tap(dialog(), detail.getString(R.string.share_to_wechat_circle));
        // ShareAction.lastShare records the most recent share that was built, so its platform and
        // web content can be read back.
        ShareAction share = ShareAction.lastShare;
        assertNotNull(share);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        // The shared URL is the notice's own share path from the server, and its title is the
        // notice title.
        assertEquals(detail.notice.getSharePath(), share.getWeb().getUrl());
        assertEquals("春节服务安排", share.getWeb().getTitle());
    }

    /** A tel: link in a notice opens the dial screen; other links are kept out of the page. */
    @Test
    public void telLinkDialsAndOtherLinksAreBlocked() {
        NoticeDetailActivity detail = pushed("2");
        WebViewClient client = shadowOf(detail.wbView).getWebViewClient();
        // A tel: link returns true and starts the dial screen.
        assertTrue(client.shouldOverrideUrlLoading(detail.wbView, "tel:010-00000001"));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-00000001", dial.getDataString());
        // Other links also return true, so the WebView never loads them, and nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(detail.wbView, "http://example.com/"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void unknownNoticeShowsTheServerMessage() {
        // The server knows no notice with id 999.
        Intent push = new Intent().putExtra("type", "4").putExtra("id", "999");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        NoticeDetailActivity detail = next(main, NoticeDetailActivity.class);
        waitFor(() -> "公告不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Only the server's message is shown, and the screen keeps no notice.
        assertEquals(null, detail.notice);
    }
}
