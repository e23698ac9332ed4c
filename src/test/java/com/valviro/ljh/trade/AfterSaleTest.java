package com.valviro.ljh.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.AfterSalesHandleActivity;
import com.valviro.ljh.guaranteetrade.activity.ApplyAfterSaleActivity;
import com.valviro.ljh.guaranteetrade.activity.MyBoughtActivity;
import com.valviro.ljh.guaranteetrade.activity.MyReleaseGoodsActivity;
import com.valviro.ljh.guaranteetrade.activity.OrderConfirmActivity;

import org.junit.Test;

/** J32: the buyer requests a refund or return; J34: the seller refuses with a reason or agrees with a return address. */
public class AfterSaleTest extends TradeTest {

    /** A paid order's refund request: an empty reason is refused locally, a reason reaches the server. */
    @Test
    public void buyerRequestsARefundOnAPaidOrder() {
        String orderId = refundRequested(newMobile(), "小米手机退款");
        assertEquals("1", server.order(orderId).get("saleFlag"));
        assertEquals("不想要了", server.order(orderId).get("desSale"));
        waitFor(() -> string(R.string.apply_refund_success).equals(toast()));
    }

    /** The seller refuses the refund from the sold tab: an empty reason is refused locally. */
    @Test
    public void sellerRefusesARefundWithAReason() {
        String seller = newMobile();
        String orderId = refundRequested(seller, "小米平板退款");
        relogin(seller);
        MyReleaseGoodsActivity mine = SoldOrdersTest.soldTab();
        click(inRow(mine, "小米平板退款", R.id.btn_operate_refund));
        AfterSalesHandleActivity handle = started(mine, AfterSalesHandleActivity.class);
        click(handle.findViewById(R.id.btn_refuse));
        waitForDialog(string(R.string.refuse_refund));
        click(inDialogById(R.id.btn_confirm));
        assertEquals(string(R.string.hint_close_reason), toast());
        ((EditText) inDialogById(R.id.edt_reason)).setText("已经发货了");
        click(inDialogById(R.id.btn_confirm));
        waitFor(() -> "5".equals(server.order(orderId).get("statusSale")));
        assertEquals("已经发货了", server.order(orderId).get("reasonSale"));
        waitFor(() -> string(R.string.refuse_refund_success).equals(toast()));
    }

    /**
     * J31 confirm receipt, then J32 a return request, then J34 the seller agrees: a return address
     * must be picked first, and the one picked reaches the server.
     */
    @Test
    public void receivedOrderIsReturnedAndAgreedWithAnAddress() {
        long before = Long.parseLong(newMobile());
        String orderId = SoldOrdersTest.shipped("索尼相机退货");
        String seller = String.valueOf(before + 1), buyer = String.valueOf(before + 2);
        assertEquals(server.userIdOf(buyer), server.order(orderId).get("buyUserId"));

        relogin(buyer);
        click(inRow(boughtList(), "索尼相机退货", R.id.btn_confirm_receive));
        tapInDialog(string(R.string.ok));
        waitFor(() -> "2".equals(server.order(orderId).get("step")));
        MyBoughtActivity bought = boughtList();
        click(inRow(bought, "索尼相机退货", R.id.btn_apply_return));
        ApplyAfterSaleActivity apply = started(bought, ApplyAfterSaleActivity.class);
        apply.edtReason.setText("有划痕");
        click(apply.btnSubmit);
        tapInDialog(string(R.string.ok));
        waitFor(() -> "1".equals(server.order(orderId).get("statusSale")));

        relogin(seller);
        MyReleaseGoodsActivity mine = SoldOrdersTest.soldTab();
        click(inRow(mine, "索尼相机退货", R.id.btn_operate_refund));
        AfterSalesHandleActivity handle = started(mine, AfterSalesHandleActivity.class);
        click(handle.findViewById(R.id.btn_agree));
        waitFor(() -> inDialogById(R.id.tv_address) != null);
        click(inDialogById(R.id.btn_confirm));
        assertEquals(string(R.string.select_return_address), toast());
        click(inDialogById(R.id.tv_address));
        com.valviro.ljh.mine.activity.AddressManageActivity manage =
                started(handle, com.valviro.ljh.mine.activity.AddressManageActivity.class);
        addAddress(manage, "王五");
        waitFor(manage::isFinishing);
        org.robolectric.Shadows.shadowOf(handle).receiveResult(manage.getIntent(),
                org.robolectric.Shadows.shadowOf(manage).getResultCode(), org.robolectric.Shadows.shadowOf(manage).getResultIntent());
        click(inDialogById(R.id.btn_confirm));
        waitFor(() -> "2".equals(server.order(orderId).get("statusSale")));
        assertEquals("王五", server.order(orderId).get("recipientsSale"));
    }

    /** The buyer's bought list, reached from the Mine tab. */
    static MyBoughtActivity boughtList() {
        com.valviro.ljh.main.activity.MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_my_bought));
        return started(main, MyBoughtActivity.class);
    }

    /** A seller's item bought by a new buyer, marked paid, and a refund requested from the bought list. */
    static String refundRequested(String seller, String des) {
        sellerWithGoods(seller, des, "900");
        relogin(newMobile());
        OrderConfirmActivity confirm = order(des);
        assertTrue(server.markPaid(confirm.orderId));
        MyBoughtActivity bought = started(confirm, MyBoughtActivity.class);
        click(inRow(bought, des, R.id.btn_apply_refund));
        ApplyAfterSaleActivity apply = started(bought, ApplyAfterSaleActivity.class);
        click(apply.btnSubmit);
        assertEquals(string(R.string.hint_apply_reason), toast());
        apply.edtReason.setText("不想要了");
        click(apply.btnSubmit);
        tapInDialog(string(R.string.ok));
        waitFor(() -> "1".equals(server.order(confirm.orderId).get("statusSale")));
        return confirm.orderId;
    }
}
