/*
 * Places a guaranteed-trade order as a new buyer and checks what the server and the cashier
 * received. order() confirms it with the address for 李四, and the server records status 1 and that
 * address number. The Alipay request carries the order's trade number, and the order then shows as
 * pending payment in the bought list.
 */
package com.valviro.ljh.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.MyBoughtActivity;
import com.valviro.ljh.guaranteetrade.activity.OrderConfirmActivity;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;

/** J27: buy a goods item under guaranteed trade; the payment stays unpaid. */
public class BuyTest extends TradeTest {

    /** Confirm (no address refused), pick a new address, pay by Alipay: the order stays unpaid. */
    @Test
    public void orderIsPlacedAndShowsUnpaidInMyBought() {
        sellerWithGoods(newMobile(), "全新华为手机待售", "2999");
        relogin(newMobile());
        OrderConfirmActivity confirm = order("全新华为手机待售");
        assertEquals("李四", confirm.address.getRecipients());
        assertEquals("1", server.order(confirm.orderId).get("status"));
        assertEquals(confirm.address.getAddrno(), server.order(confirm.orderId).get("addrno"));
        // The trade number inside PayTask's last order string ties the Alipay request to this
        // order.
        assertTrue(PayTask.getLastOrderInfo().contains(confirm.outTradeNo));

        MyBoughtActivity bought = started(confirm, MyBoughtActivity.class);
        waitFor(() -> texts(bought).contains("全新华为手机待售"));
        assertTrue(texts(bought).contains(string(R.string.pending_pay)));
    }
}
