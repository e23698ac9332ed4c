/*
 * Covers paying to pin a post. The first test publishes a reviewed post and reaches its pin page
 * through the merchant page. Opening that page must create exactly one top order, quoted from
 * today. Paying with Alipay answering unpaid leaves both the order and the post unpinned. Marking
 * the order paid on the server then lists it under 我的置顶. The second test opens the pin page
 * directly for an unreviewed post and expects no quote, no order, and the page finishing when the
 * pin button is tapped.
 */
package com.valviro.ljh.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.valviro.ljh.merchant.fragment.MerchantResourceFragment;
import com.valviro.ljh.mine.activity.MySetTopActivity;
import com.valviro.ljh.resource.activity.ResourceActivity;
import com.valviro.ljh.resource.activity.SetTopActivity;

import java.util.List;
import java.util.Map;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J25: pay to pin my post: the order is made, payment answers unpaid, the post stays unpinned until paid; paid pins show in 我的置顶. */
public class SetTopTest extends PostsBase {

    @Test
    public void pinOrderFromMyMerchantPageStaysUnpaidThenPaidShowsInMyPins() {
        String user = login(newMobile());
        server.setReleaseRight(user, true);
        // A nanosecond suffix below 100000 keeps the key unique across runs, so row lookups find
        // only this post.
        String key = "J25t" + System.nanoTime() % 100000;
        String blogId = publish("1", "1", "101", "2", key + " 置顶货源", true);

        ResourceActivity list = resources(key, 1);
        click(row(list.srvMsg, key).findViewById(R.id.tv_view_contact));
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        MerchantDetailActivity page = next(list, MerchantDetailActivity.class);
        // The first MerchantResourceFragment among the page's fragments is the one searched. Its
        // copy into mine is needed because the waitFor lambda can only capture an effectively
        // final variable.
        MerchantResourceFragment resources = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof MerchantResourceFragment && resources == null) resources = (MerchantResourceFragment) f;
        MerchantResourceFragment mine = resources;
        // The fragment's adapter is attached and filled asynchronously, so rows are looked up only
        // once at least one item exists.
        waitFor(() -> mine.srvMsg.getAdapter() != null && mine.srvMsg.getAdapter().getItemCount() > 0);
        click(row(mine.srvMsg, key).findViewById(R.id.tv_refresh));

        SetTopActivity top = next(page, SetTopActivity.class);
        waitFor(() -> top.setTopBean != null);
        // The quote's period starts now.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(top.tvSetTopTime.getText().toString(), top.tvSetTopTime.getText().toString().startsWith(today));
        List<Map<String, Object>> orders = server.topOrdersOf(blogId);
        assertEquals(1, orders.size());
        assertEquals(top.setTopBean.getId(), orders.get(0).get("id"));

        // Alipay, as billing answers: the user left the cashier unpaid; the page stays for another try.
        PayTask.answerWith(null);
        click(top.btnSetTop);
        click(top.popupView.findViewById(R.id.ll_alipay));
        click(top.popupView.findViewById(R.id.btn_pay));
        // The wait ends only when the page holds a trade number and the last order string sent to
        // PayTask contains it, which ties the payment request to this order.
        waitFor(() -> top.outTradeNo != null && PayTask.getLastOrderInfo() != null && PayTask.getLastOrderInfo().contains(top.outTradeNo));
        assertEquals(top.setTopBean.getId(), top.orderId);
        // Unpaid means order status 0 and hasTop 0, and the page stays open; hasTop is checked
        // again at the end to have become 1.
        assertEquals("0", server.topOrdersOf(blogId).get(0).get("status"));
        assertEquals("0", server.post(blogId).get("hasTop"));
        assertTrue(!top.isFinishing());

        // Paid (billing's answer, set by the test): the order shows in Mine → 我的置顶.
        assertTrue(server.markPaid(top.outTradeNo));
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_my_set_top));
        MySetTopActivity pins = next(main, MySetTopActivity.class);
        waitFor(() -> pins.adapter.dataList.size() == 1);
        View pin = row(pins.srvSetTop, key);
        // The row text is expected to end with the quantity and price given to publish for this
        // post.
        assertTrue(((TextView) pin.findViewById(R.id.tv_content)).getText().toString().endsWith("2台 30元"));
        assertEquals(pins.getString(R.string.my_resource), ((TextView) pin.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("1", server.post(blogId).get("hasTop"));
    }

    @Test
    public void unreviewedPostGetsNoQuote() {
        String user = login(newMobile());
        server.setReleaseRight(user, true);
        String blogId = publish("1", "1", "101", "2", "J25p 待审货源", false);

        SetTopActivity top = Robolectric.buildActivity(SetTopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetTopActivity.class).putExtra("id", blogId)).setup().get();
        // The quote request completes asynchronously; the server's refusal toast is what shows it
        // finished without a quote.
        waitFor(() -> "帖子未通过审核".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(top.setTopBean);
        // With no setTopBean, tapping the pin button only shows set_top_error and finishes the
        // page, so no top order is ever created.
        click(top.btnSetTop);
        assertEquals(top.getString(R.string.set_top_error), ShadowToast.getTextOfLatestToast());
        assertTrue(top.isFinishing());
        assertTrue(server.topOrdersOf(blogId).isEmpty());
    }
}
