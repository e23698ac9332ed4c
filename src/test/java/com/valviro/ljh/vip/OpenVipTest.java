package com.valviro.ljh.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.BuyRecordActivity;
import com.valviro.ljh.mine.activity.OpenVipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J42: buy or renew VIP from the mine tab and see the purchase records. */
public class OpenVipTest extends VipScreens {

    private static OpenVipActivity openVip() {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.btn_open_vip));
        OpenVipActivity open = next(main, OpenVipActivity.class);
        waitFor(() -> open.vipAdapter.getItemCount() > 0);
        layout(open.srvVip);
        return open;
    }

    /** The Alipay order is created on the server, payment answers unpaid: no record, user not VIP; paid, the record shows. */
    @Test
    public void alipayOrderStaysUnpaidUntilServerMarksItPaid() {
        String mobile = newMobile();
        login(mobile);
        OpenVipActivity open = openVip();
        assertEquals("年度会员", open.vipAdapter.getSelectedConfig().getUnit_title());
        assertEquals(open.getString(R.string.super_right), open.tvInvalid.getText().toString());
        click(open.findViewById(R.id.ll_alipay));
        click(open.tvVipServiceProtocol);
        PayTask.answerWith(null);
        String before = PayTask.getLastOrderInfo();
        click(open.btnPay);
        waitFor(() -> PayTask.getLastOrderInfo() != null && !PayTask.getLastOrderInfo().equals(before));
        String orderInfo = PayTask.getLastOrderInfo();
        assertTrue(orderInfo, orderInfo.contains("total_amount=300.00") || orderInfo.contains("total_amount=300"));

        click(open.findViewById(R.id.ll_vip));
        BuyRecordActivity records = next(open, BuyRecordActivity.class);
        waitFor(() -> records.rlEmpty.isShown());
        assertEquals(0, records.adapter.dataList.size());

        String outTradeNo = orderInfo.replaceAll(".*out_trade_no=([^&]+).*", "$1");
        assertTrue(server.markPaid(outTradeNo));
        click(records.rlEmpty);
        waitFor(() -> records.adapter.dataList.size() == 1);
        assertEquals("年度会员", records.adapter.dataList.get(0).getUnit_title());
    }

    /** Paying before ticking the VIP service protocol shows the app's hint and sends no order. */
    @Test
    public void payWithoutProtocolShowsHint() {
        login(newMobile());
        OpenVipActivity open = openVip();
        String before = PayTask.getLastOrderInfo();
        click(open.btnPay);
        assertEquals(open.getString(R.string.hint_vip_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(before, PayTask.getLastOrderInfo());
    }
}
