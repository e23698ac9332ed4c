/*
 * Drives the life-time VIP screen against the test server. Each test builds the activity from the
 * jump extras and waits for its config to load. It then checks what a tap on apply sends, refuses
 * or shows in the countdown. Order and gift-address records are read back from the server, while
 * the PayTask stub supplies the payment answer.
 */
package com.valviro.ljh.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.valviro.ljh.R;
import com.valviro.ljh.vipright.activity.LifeVipActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J42: the life-time VIP offer with a gift address; no menu reaches it, the host starts it with a server-driven jump's extras. */
public class LifeVipTest extends VipScreens {

    private static LifeVipActivity lifeVip() {
        // The activity is given all three colour extras the jump passes, so it can draw its themed
        // background and button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeVipActivity.class)
                .putExtra("bg_color", "#FFF4E0").putExtra("solid_color", "#FFFFFF").putExtra("stroke_color", "#E0B070");
        LifeVipActivity activity = Robolectric.buildActivity(LifeVipActivity.class, intent).setup().get();
        // Returning only after the config arrives lets tests read the end time and remaining count
        // without racing the network answer.
        waitFor(() -> activity.lifeVipConfig != null);
        return activity;
    }

    /** The Alipay order carries the default address as the gift address; payment answers unpaid (cancelled: no message, the screen stays), the user stays non-VIP. */
    @Test
    public void orderSendsGiftAddressAndStaysUnpaid() {
        String userId = login(newMobile());
        server.addAddress(userId, "李四", "13700000000", "110101", "景山前街4号");
        LifeVipActivity activity = lifeVip();
        // The address loads apart from the config; tapping apply before it arrives would take the
        // no-address branch instead.
        waitFor(() -> activity.address != null);
        click(activity.findViewById(R.id.ll_alipay));
        PayTask.answerWith(null);
        // Keeping the last order string lets the wait below tell a fresh order from one left by an
        // earlier test.
        String before = PayTask.getLastOrderInfo();
        click(activity.sdvApply);
        waitFor(() -> PayTask.getLastOrderInfo() != null && !PayTask.getLastOrderInfo().equals(before));
        // Gives the unpaid answer time to be handled, so the screen-stays check sees the outcome.
        settle(300);

        assertEquals("李四|13700000000|北京市 北京市 东城区景山前街4号", server.giftAddress(userId));
        List<Map<String, Object>> orders = server.payments("vip");
        // The newest payment record is taken, since earlier tests on the same server add their
        // own.
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("终身会员", order.get("unit_title"));
        assertFalse("1".equals(order.get("paid")));
        assertFalse(server.isVip(userId));
        assertFalse(activity.isFinishing());
    }

    /** The offer's end (seconds, as the screen reads it) counts down in days, and the remaining count shows. */
    @Test
    public void countdownShowsDaysToOfferEnd() {
        login(newMobile());
        LifeVipActivity activity = lifeVip();
        // The end time is in seconds, so it is turned into milliseconds first. For example, an end
        // 3.5 days ahead leaves 302400000 ms, which divides by 86400000 to 3 and shows as "03". A
        // past end clamps to "00".
        long left = Long.parseLong(activity.lifeVipConfig.getEnd_time()) * 1000L - System.currentTimeMillis();
        assertEquals(String.format("%02d", Math.max(0, left / 86400000L)), activity.tvDay.getText().toString());
        assertEquals(activity.lifeVipConfig.getRemaining_num(), activity.tvEndTime.getText().toString());
    }

    /** Paying without an address shows the app's hint and sends no order. */
    @Test
    public void payWithoutAddressShowsHint() {
        login(newMobile());
        LifeVipActivity activity = lifeVip();
        // Counting before the tap lets the last check prove that no new order appeared.
        int orders = server.payments("vip").size();
        click(activity.sdvApply);
        assertEquals(activity.getString(R.string.select_address), ShadowToast.getTextOfLatestToast());
        settle(300);
        assertEquals(orders, server.payments("vip").size());
    }
}
