package com.valviro.ljh.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.GoodsListActivity;
import com.valviro.ljh.guaranteetrade.activity.MyBoughtActivity;
import com.valviro.ljh.guaranteetrade.activity.OrderConfirmActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.AddressManageActivity;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;

/** J27: buy a goods item under guaranteed trade; the payment stays unpaid. */
public class BuyTest extends TradeTest {

    @Test
    public void orderIsPlacedAndShowsUnpaidInMyBought() {
        sellerWithGoods(newMobile(), "全新华为手机待售", "2999");
        login(newMobile());
        MainActivity main = home();
        click(main.findViewById(R.id.tv_guarantee));
        GoodsListActivity list = started(main, GoodsListActivity.class);
        click(inRow(list, "全新华为手机待售", R.id.tv_order));
        OrderConfirmActivity confirm = started(list, OrderConfirmActivity.class);

        click(confirm.findViewById(R.id.btn_pay));
        assertEquals(string(R.string.select_address), toast());

        click(confirm.findViewById(R.id.ll_address));
        AddressManageActivity manage = started(confirm, AddressManageActivity.class);
        addAddress(manage, "李四");
        waitFor(manage::isFinishing);
        shadowOf(confirm).receiveResult(manage.getIntent(), shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        assertTrue(texts(confirm).toString(), texts(confirm).contains("李四  " + confirm.address.getMobileno()));

        click(confirm.findViewById(R.id.btn_pay));
        click(confirm.popupView.findViewById(R.id.ll_alipay));
        click(confirm.popupView.findViewById(R.id.btn_pay));
        waitFor(confirm::isFinishing);
        assertEquals("1", server.order(confirm.orderId).get("status"));
        assertTrue(PayTask.getLastOrderInfo().contains(confirm.outTradeNo));

        MyBoughtActivity bought = started(confirm, MyBoughtActivity.class);
        waitFor(() -> texts(bought).contains("全新华为手机待售"));
        assertTrue(texts(bought).contains(string(R.string.pending_pay)));
    }
}
