/*
 * Drives push messages through MyPushIntentService and MfrMessageActivity, and the launch popups
 * on MainActivity, against the test server set up by AppTest. Pushes are delivered as an Intent
 * whose "body" extra holds JSON; posted notifications are read back from the shadow
 * NotificationManager, and their content intents are opened by hand. Network-driven steps are
 * awaited with waitFor rather than asserted at once, since replies arrive asynchronously.
 */
package com.valviro.ljh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.H5Activity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.main.activity.WelcomeActivity;
import com.valviro.ljh.mine.activity.AddressManageActivity;
import com.valviro.ljh.notice.activity.NoticeDetailActivity;
import com.valviro.ljh.push.activity.MfrMessageActivity;
import com.valviro.ljh.push.activity.PushMiddleActivity;
import com.valviro.ljh.push.service.MyPushIntentService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J05: push notifications and the server's popups. */
public class PushTest extends AppTest {

    /**
     * Payload with a body part (title, text, ticker) and an extra part (type, noticeId); tests
     * derive a second push by string-replacing noticeId "2" with "3", and the extra values come
     * back as the "type" and "id" extras.
     */
    private static final String NOTICE_PUSH =
            "{\"body\":{\"title\":\"公告\",\"text\":\"春节服务安排\",\"ticker\":\"公告\"},\"extra\":{\"type\":\"4\",\"noticeId\":\"2\"}}";

    /** A notice push becomes a notification; tapping it opens that notice from the server. */
    @Test
    public void noticePushOpensTheNotice() {
        // main is kept as the handle through which the next started activity is read after the
        // relay runs.
        MainActivity main = home();
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1, which makes the
        // service handle the push.
        Robolectric.buildService(MyPushIntentService.class, new Intent().putExtra("body", NOTICE_PUSH)).create().startCommand(0, 1);
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("春节服务安排", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A content intent may hold a stack of intents; the last one is the screen that ends up on
        // top.
        Intent[] opens = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Intent open = opens[opens.length - 1];
        assertEquals(PushMiddleActivity.class.getName(), open.getComponent().getClassName());

        // setup runs create, start and resume; the relay is expected to forward and finish itself
        // at once.
        Activity relay = Robolectric.buildActivity(PushMiddleActivity.class, open).setup().get();
        assertTrue(relay.isFinishing());
        // The notice screen is started only after the relay's work completes, so the test polls
        // instead of checking once.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        NoticeDetailActivity notice = next(main, NoticeDetailActivity.class);
        // The notice text is loaded from the server, so it appears after the screen is built.
        waitFor(() -> texts(notice).contains("春节服务安排"));
    }

    /** A second notice push leaves the first notification opening the first notice. */
    @Test
    public void secondNoticePushKeepsFirstNotificationsNotice() {
        home();
        Robolectric.buildService(MyPushIntentService.class, new Intent().putExtra("body", NOTICE_PUSH)).create().startCommand(0, 1);
        // Captured before the second push so its intent can be checked after being possibly
        // overwritten.
        Notification first = notifications().get(0);
        Robolectric.buildService(MyPushIntentService.class,
                new Intent().putExtra("body", NOTICE_PUSH.replace("\"noticeId\":\"2\"", "\"noticeId\":\"3\""))).create().startCommand(0, 1);
        Intent[] opens = shadowOf(first.contentIntent).getSavedIntents();
        // The first notification still carries id "2", so the second push did not change the
        // first's pending intent extras.
        assertEquals("2", opens[opens.length - 1].getStringExtra("id"));
    }

    /** A message without a type shows nothing; a vendor-channel tap starts the launcher with type and id. */
    @Test
    public void untypedPushIsDroppedAndVendorTapStartsLauncher() {
        // The extra object is empty, so the push has no type and no notification must appear.
        Robolectric.buildService(MyPushIntentService.class,
                new Intent().putExtra("body", "{\"body\":{\"title\":\"t\",\"text\":\"x\"},\"extra\":{}}")).create().startCommand(0, 1);
        assertTrue(notifications().isEmpty());

        // The vendor-channel tap receives the same JSON in its "body" extra.
        ActivityController<MfrMessageActivity> tap = Robolectric.buildActivity(MfrMessageActivity.class, new Intent().putExtra("body", NOTICE_PUSH)).setup();
        Activity mfr = tap.get();
        Intent welcome = shadowOf(mfr).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("4", welcome.getStringExtra("type"));
        assertEquals("2", welcome.getStringExtra("id"));
        assertTrue(mfr.isFinishing());

        // A second vendor tap reaching the open screen opens its own notice.
        tap.newIntent(new Intent().putExtra("body", NOTICE_PUSH.replace("\"noticeId\":\"2\"", "\"noticeId\":\"3\"")));
        // newIntent reaches the same activity instance even though it already finished, and it
        // starts another launcher intent with the new id.
        assertEquals("3", shadowOf(mfr).getNextStartedActivity().getStringExtra("id"));
    }

    /**
     * The launch popup shows the server's notice and opens its link; on the next start, with the
     * notice seen, the gift popup leads to the address list and the chosen address is sent.
     */
    @Test
    public void launchNoticeThenGiftPopupSendsChosenAddress() {
        // A fresh mobile gives a new user whose id is used later to seed and read the gift
        // address.
        String userId = login(newMobile());
        MainActivity main = home();
        // The popup is built after a server reply, so the test waits for a dialog that is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.sdv_img).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), link.getComponent().getClassName());
        // The expected link is resolved against the test server's base url.
        assertEquals(server.url() + "/oss/static/ad.html", link.getStringExtra("url"));

        // On this second start the notice counts as seen, so a different popup must follow.
        MainActivity again = home();
        // Waiting on inequality with the first dialog keeps the old notice popup from satisfying
        // the condition.
        waitFor(() -> ShadowDialog.getLatestDialog() != notice && ShadowDialog.getLatestDialog().isShowing());
        Dialog gift = ShadowDialog.getLatestDialog();
        assertNotSame(notice, gift);
        gift.findViewById(R.id.sdv_img).performClick();
        // The address is seeded before the picker is built, so its first list load returns exactly
        // this entry.
        server.addAddress(userId, "张三", "13912345678", "110101", "景山前街4号");
        // Peek keeps the intent in the queue for next and lets it be paired with the picker's
        // result below.
        Intent pick = shadowOf(again).peekNextStartedActivity();
        AddressManageActivity picker = next(again, AddressManageActivity.class);
        waitFor(() -> picker.adapter.dataList != null && picker.adapter.dataList.size() == 1);
        // Rows exist only after measure and layout; without them getChildAt(0) would return null.
        RecyclerView list = recycler(picker.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Tapping a row sets the picker's result and finishes it.
        list.getChildAt(0).findViewById(R.id.ll_root).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is handed to the main screen by hand, as the shadow does not deliver
        // it on its own.
        shadowOf(again).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> server.giftAddress(userId) != null);
        // The server stores name, phone and the region names joined with the street, separated by
        // spaces.
        assertEquals("张三 13912345678 北京市 北京市 东城区景山前街4号", server.giftAddress(userId));
        // A success toast follows the server's save.
        waitFor(() -> "保存地址成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Depth-first search returning the first RecyclerView in the tree, or null when none exists.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Lists every notification posted through the application's NotificationManager, as recorded
     * by its shadow.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
