package com.valviro.ljh.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.MyBoughtActivity;
import com.valviro.ljh.guaranteetrade.activity.OrderConfirmActivity;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;

/** J31: manage my bought orders: pay again (unpaid), close, delete. */
public class BoughtOrdersTest extends TradeTest {

    @Test
    public void unpaidOrderIsPaidAgainThenClosedAndDeleted() {
        sellerWithGoods(newMobile(), "苹果平板电脑", "1500");
        relogin(newMobile());
        OrderConfirmActivity confirm = order("苹果平板电脑");
        String orderId = confirm.orderId;
        MyBoughtActivity bought = started(confirm, MyBoughtActivity.class);

        click(inRow(bought, "苹果平板电脑", R.id.btn_pay_now));
        click(bought.payTypeView.findViewById(R.id.ll_alipay));
        click(bought.payTypeView.findViewById(R.id.btn_pay));
        waitFor(() -> !PayTask.getLastOrderInfo().contains(confirm.outTradeNo));
        assertEquals("1", server.order(orderId).get("status"));

        click(inRow(bought, "苹果平板电脑", R.id.btn_close_trade));
        tapInDialog(string(R.string.ok));
        waitFor(() -> "4".equals(server.order(orderId).get("status")));
        waitFor(() -> texts(bought).contains(string(R.string.trade_close)));

        click(inRow(bought, "苹果平板电脑", R.id.btn_delete_order));
        tapInDialog(string(R.string.confirm_delete));
        waitFor(() -> "1".equals(server.order(orderId).get("delBuy")));
        waitFor(() -> !texts(bought).contains("苹果平板电脑"));
    }
}
