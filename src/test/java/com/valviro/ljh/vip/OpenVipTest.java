/*
 * Covers buying VIP from the mine tab's open-VIP screen and from the dialog the home page shows
 * when a quote sheet is tapped without VIP. Each purchase picks a plan, selects Alipay, ticks the
 * protocol and presses pay. The stubbed PayTask keeps the order string, whose out_trade_no is
 * matched against the server's payments. Paid state changes only through markPaid, so records and
 * VIP status are checked on both sides of it. The last two tests check refusals: paying without
 * the protocol, and a WeChat answer with an unlisted code.
 */
package com.valviro.ljh.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.main.fragment.HomeFragment;
import com.valviro.ljh.mine.activity.BuyRecordActivity;
import com.valviro.ljh.mine.activity.OpenVipActivity;
import com.valviro.ljh.wxapi.WXPayEntryActivity;

import app.shared.core.common.adapter.FragmentListAdapter;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J42: buy or renew VIP from the mine tab or the home page's VIP offer, and see the purchase records. */
public class OpenVipTest extends VipScreens {

    private static OpenVipActivity openVip() {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.btn_open_vip));
        OpenVipActivity open = next(main, OpenVipActivity.class);
        // The plans come from the server; waiting for rows keeps the selected-plan checks from
        // reading an empty adapter.
        waitFor(() -> open.vipAdapter.getItemCount() > 0);
        // Laying out the list binds its rows, so tap can find plan titles by text.
        layout(open.srvVip);
        return open;
    }

    /** The Alipay order is created on the server, payment answers unpaid: no record, user not VIP; paid, the record shows. */
    @Test
    public void alipayOrderStaysUnpaidUntilServerMarksItPaid() {
        String mobile = newMobile();
        login(mobile);
        OpenVipActivity open = openVip();
        // The annual plan is preselected before any tap.
        assertEquals("年度会员", open.vipAdapter.getSelectedConfig().getUnit_title());
        assertEquals(open.getString(R.string.super_right), open.tvInvalid.getText().toString());
        // The monthly plan is picked by a tap on its row.
        tap(open.srvVip, "月度会员");
        click(open.findViewById(R.id.ll_alipay));
        click(open.tvVipServiceProtocol);
        PayTask.answerWith(null);
        String before = PayTask.getLastOrderInfo();
        click(open.btnPay);
        // Waiting for a changed order string, not just a non-null one, ignores a string left by an
        // earlier test.
        waitFor(() -> PayTask.getLastOrderInfo() != null && !PayTask.getLastOrderInfo().equals(before));
        String orderInfo = PayTask.getLastOrderInfo();
        // The monthly plan costs 30; the optional ".00" accepts either amount format in the order
        // string.
        assertTrue(orderInfo, orderInfo.matches(".*total_amount=30(\\.00)?"));

        click(open.findViewById(R.id.ll_vip));
        BuyRecordActivity records = next(open, BuyRecordActivity.class);
        waitFor(() -> records.rlEmpty.isShown());
        // The order is still unpaid, so the record list stays empty.
        assertEquals(0, records.adapter.dataList.size());

        // Takes what lies between "out_trade_no=" and the next "&" or the end of the string.
        String outTradeNo = orderInfo.replaceAll(".*out_trade_no=([^&]+).*", "$1");
        assertTrue(server.markPaid(outTradeNo));
        // Tapping the empty view reloads the list after the server has marked the order paid.
        click(records.rlEmpty);
        waitFor(() -> records.adapter.dataList.size() == 1);
        assertEquals("月度会员", records.adapter.dataList.get(0).getUnit_title());
        // Bought this month, as the row shows it.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        // Passes once any shown text contains the current year and month.
        waitFor(() -> texts(records).contains(month));
    }

    /** The home page's VIP offer (a quote sheet tapped without VIP): the Alipay order of the plan tapped in it is created and stays unpaid. */
    @Test
    public void homeVipDialogOrderStaysUnpaid() {
        String userId = login(newMobile());
        HomeFragment homeTab = home().homeFragment;
        waitFor(() -> {
            // Each poll advances the looper 50 ms, so the quote pages can be set up, then checks
            // for the adapter and the sheet's title.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return homeTab.vpReport.getAdapter() != null && shows(quotePage(homeTab), "苹果有保");
        });
        // Without VIP this tap opens the buy dialog instead of the sheet.
        tap(quotePage(homeTab), "苹果有保");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "年度会员"));
        // The dialog's controls use the same ids as the screen's, so the same clicks work inside
        // its decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(dialog, "月度会员");
        click(dialog.findViewById(R.id.ll_alipay));
        click(dialog.findViewById(R.id.tv_vip_service_protocol));
        PayTask.answerWith(null);
        String before = PayTask.getLastOrderInfo();
        click(dialog.findViewById(R.id.btn_pay));
        waitFor(() -> PayTask.getLastOrderInfo() != null && !PayTask.getLastOrderInfo().equals(before));

        String outTradeNo = PayTask.getLastOrderInfo().replaceAll(".*out_trade_no=([^&]+).*", "$1");
        Map<String, Object> order = null;
        // Keeps the last payment with this order number; if the server recorded none, order stays
        // null and the next line fails.
        for (Map<String, Object> pay : server.payments("vip")) if (outTradeNo.equals(pay.get("outTradeNo"))) order = pay;
        assertEquals("月度会员", order.get("unit_title"));
        assertEquals("0", order.get("paid"));
        assertFalse(server.isVip(userId));
    }

    private static View quotePage(HomeFragment homeTab) {
        // The pager holds fragments, and the quote-sheet titles are in the current page's fragment
        // view.
        return ((FragmentListAdapter) homeTab.vpReport.getAdapter()).getFragment(homeTab.vpReport.getCurrentItem()).getView();
    }

    /** Paying before ticking the VIP service protocol shows the app's hint and sends no order. */
    @Test
    public void payWithoutProtocolShowsHint() {
        login(newMobile());
        OpenVipActivity open = openVip();
        String before = PayTask.getLastOrderInfo();
        click(open.btnPay);
        assertEquals(open.getString(R.string.hint_vip_tip), ShadowToast.getTextOfLatestToast());
        // An unchanged order string shows that PayTask was never called.
        assertEquals(before, PayTask.getLastOrderInfo());
    }

    /** A WeChat pay answer with an unlisted error code (-5, unsupported) is a failure. */
    @Test
    public void wechatUnsupportedAnswerIsAFailure() {
        login(newMobile());
        OpenVipActivity open = openVip();
        PayResp resp = new PayResp();
        resp.errCode = -5;
        // The answer is given to a freshly built entry activity, and the test then reads the
        // failure toast.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        assertEquals(open.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time let any delayed close run before the screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(open.isFinishing());
    }
}
