/*
 * Runs the guaranteed-trade after-sale flows end to end against the test server. Static helpers
 * build the starting states in order. refundRequested places and pays a fresh buyer's order and
 * files a refund. received takes a shipped order to step 2, returnRequested files a return on it,
 * and handle reopens that request as the seller. Each test then drives the seller's or buyer's
 * screens through dialogs and asserts the server's statusSale, step and reason fields. Accounts
 * are switched by relogin between steps, because each side acts on its own list.
 */
package com.valviro.ljh.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.AfterSalesHandleActivity;
import com.valviro.ljh.guaranteetrade.activity.ApplyAfterSaleActivity;
import com.valviro.ljh.guaranteetrade.activity.MyBoughtActivity;
import com.valviro.ljh.guaranteetrade.activity.MyReleaseGoodsActivity;
import com.valviro.ljh.guaranteetrade.activity.OrderConfirmActivity;
import com.valviro.ljh.guaranteetrade.activity.SelectPostActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * J32: the buyer requests a refund or return and ships a return back; J34: the seller agrees (with a
 * return address for a return) or refuses with a reason; J33: the seller confirms the returned goods.
 */
public class AfterSaleTest extends TradeTest {

    /** A paid order's refund request: an empty reason is refused locally, a reason reaches the server. */
    @Test
    public void buyerRequestsARefundOnAPaidOrder() {
        String orderId = refundRequested(newMobile(), "小米手机退款");
        // refundRequested has already waited for statusSale 1, so saleFlag and desSale can be read
        // without waiting.
        assertEquals("1", server.order(orderId).get("saleFlag"));
        assertEquals("不想要了", server.order(orderId).get("desSale"));
        waitFor(() -> string(R.string.apply_refund_success).equals(toast()));
    }

    /** The seller refuses the refund from the sold tab: an empty reason is refused locally. */
    @Test
    public void sellerRefusesARefundWithAReason() {
        String seller = newMobile();
        String orderId = refundRequested(seller, "小米平板退款");
        // refundRequested leaves the new buyer logged in, so the seller must log back in before
        // opening the sold tab.
        relogin(seller);
        MyReleaseGoodsActivity mine = SoldOrdersTest.soldTab();
        click(inRow(mine, "小米平板退款", R.id.btn_operate_refund));
        AfterSalesHandleActivity handle = started(mine, AfterSalesHandleActivity.class);
        click(handle.findViewById(R.id.btn_refuse));
        waitForDialog(string(R.string.refuse_refund));
        // Confirming with an empty reason must only toast, leaving the order unchanged for the
        // retry below.
        click(inDialogById(R.id.btn_confirm));
        assertEquals(string(R.string.hint_close_reason), toast());
        ((EditText) inDialogById(R.id.edt_reason)).setText("已经发货了");
        click(inDialogById(R.id.btn_confirm));
        // A refused refund sets statusSale 5, and a refused return sets 6 in the next test; the
        // reason goes to reasonSale in both.
        waitFor(() -> "5".equals(server.order(orderId).get("statusSale")));
        assertEquals("已经发货了", server.order(orderId).get("reasonSale"));
        waitFor(() -> string(R.string.refuse_refund_success).equals(toast()));
    }

    /** The seller agrees to a refund on an order not yet shipped: no address is asked, the buyer is refunded. */
    @Test
    public void sellerAgreesToARefund() {
        String seller = newMobile();
        String orderId = refundRequested(seller, "华为平板退款");
        relogin(seller);
        MyReleaseGoodsActivity mine = SoldOrdersTest.soldTab();
        click(inRow(mine, "华为平板退款", R.id.btn_operate_refund));
        AfterSalesHandleActivity handle = started(mine, AfterSalesHandleActivity.class);
        assertEquals(string(R.string.agree_refund), handle.btnAgree.getText().toString());
        click(handle.btnAgree);
        waitFor(() -> inDialogById(R.id.tv_amount) != null);
        // The amount shown is the 900 price that refundRequested passed to sellerWithGoods.
        assertEquals("900", ((android.widget.TextView) inDialogById(R.id.tv_amount)).getText().toString());
        click(inDialogById(R.id.btn_confirm));
        waitFor(() -> "2".equals(server.order(orderId).get("statusSale")));
        // Agreement sets statusSale 2 and step 3, the same step a confirmed return reaches at the
        // end of the return test.
        assertEquals("3", server.order(orderId).get("step"));
        waitFor(() -> string(R.string.agree_refund_success).equals(toast()));
    }

    /** J34: the seller refuses a return with a reason; the buyer may ask again. */
    @Test
    public void sellerRefusesAReturnWithAReason() {
        String orderId = returnRequested("索尼耳机退货");
        AfterSalesHandleActivity handle = handle("索尼耳机退货");
        click(handle.btnRefuse);
        waitForDialog(string(R.string.refuse_return));
        ((EditText) inDialogById(R.id.edt_reason)).setText("不影响使用");
        click(inDialogById(R.id.btn_confirm));
        waitFor(() -> "6".equals(server.order(orderId).get("statusSale")));
        assertEquals("不影响使用", server.order(orderId).get("reasonSale"));
        waitFor(() -> string(R.string.refuse_return_success).equals(toast()));

        relogin(SoldOrdersTest.buyerMobile);
        // The return button being shown again on the buyer's row is the evidence that the return
        // can be requested once more.
        shownInRow(boughtList(), "索尼耳机退货", R.id.btn_apply_return);
    }

    /**
     * J34 the seller agrees to a return (a return address must be picked first), J32 the buyer
     * ships it back (courier, tracking number and a video, uploaded to the object storage), J33 the
     * seller confirms the returned goods and the buyer is refunded.
     */
    @Test
    public void returnIsAgreedShippedBackAndConfirmed() {
        String orderId = returnRequested("索尼相机退货");
        AfterSalesHandleActivity handle = handle("索尼相机退货");
        click(handle.findViewById(R.id.btn_agree));
        waitFor(() -> inDialogById(R.id.tv_address) != null);
        click(inDialogById(R.id.btn_confirm));
        // Confirming before an address is picked only toasts; the address comes back from
        // AddressManageActivity.
        assertEquals(string(R.string.select_return_address), toast());
        click(inDialogById(R.id.tv_address));
        com.valviro.ljh.mine.activity.AddressManageActivity manage =
                started(handle, com.valviro.ljh.mine.activity.AddressManageActivity.class);
        addAddress(manage, "王五");
        waitFor(manage::isFinishing);
        // Robolectric does not deliver a finished activity's result by itself. The result code and
        // intent recorded on manage are fed to handle by hand, and the same is done below for
        // SelectPostActivity and the video picker.
        shadowOf(handle).receiveResult(manage.getIntent(), shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        click(inDialogById(R.id.btn_confirm));
        waitFor(() -> "2".equals(server.order(orderId).get("statusSale")));
        assertEquals("王五", server.order(orderId).get("recipientsSale"));

        relogin(SoldOrdersTest.buyerMobile);
        MyBoughtActivity bought = boughtList();
        click(shownInRow(bought, "索尼相机退货", R.id.btn_input_order_no));
        // The video view appearing marks the ship-back dialog as built before its fields are
        // filled.
        waitFor(() -> inDialogById(R.id.iv_video) != null);
        ((EditText) inDialogById(R.id.edt_post_no)).setText("YT2020202020");
        click(inDialogById(R.id.tv_post_company));
        SelectPostActivity post = started(bought, SelectPostActivity.class);
        waitFor(() -> find(post.getWindow().getDecorView(), "圆通速递") != null);
        click(find(post.getWindow().getDecorView(), "圆通速递"));
        waitFor(post::isFinishing);
        shadowOf(bought).receiveResult(post.getIntent(), shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        click(inDialogById(R.id.btn_confirm));
        // Courier and tracking number alone are not enough: without a video, confirming only
        // toasts.
        assertEquals(string(R.string.select_upload_video), toast());
        // Permissions are granted before the tap, so the video view can start the picker intent
        // read on the next line.
        shadowOf(bought.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(inDialogById(R.id.iv_video));
        Intent picker = shadowOf(bought).getNextStartedActivity();
        // The picker's reply carries the temporary file from video() as its data URI.
        shadowOf(bought).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(video()));
        click(inDialogById(R.id.btn_confirm));
        waitFor(() -> "3".equals(server.order(orderId).get("statusSale")));
        assertEquals("YT2020202020", server.order(orderId).get("postorderSale"));
        // Picking 圆通速递 stores the courier code YTO, not its display name.
        assertEquals("YTO", server.order(orderId).get("postcompidSale"));
        assertTrue(String.valueOf(server.order(orderId).get("imagesSale")).endsWith(".mp4"));

        relogin(SoldOrdersTest.sellerMobile);
        MyReleaseGoodsActivity mine = SoldOrdersTest.soldTab();
        click(shownInRow(mine, "索尼相机退货", R.id.btn_confirm_receive));
        waitFor(() -> inDialogById(R.id.tv_amount) != null);
        click(inDialogById(R.id.btn_confirm));
        waitFor(() -> "4".equals(server.order(orderId).get("statusSale")));
        assertEquals("3", server.order(orderId).get("step"));
    }

    /** A shipped order whose buyer confirmed receipt on the bought list (J31); the buyer stays logged in. */
    static String received(String des) {
        // shipped leaves an order addressed to SoldOrdersTest.buyerMobile, which is checked before
        // that buyer confirms receipt.
        String orderId = SoldOrdersTest.shipped(des);
        assertEquals(server.userIdOf(SoldOrdersTest.buyerMobile), server.order(orderId).get("buyUserId"));
        relogin(SoldOrdersTest.buyerMobile);
        click(inRow(boughtList(), des, R.id.btn_confirm_receive));
        // Receipt needs the dialog's OK. Step 2 on the server is the received state that returns
        // and ratings start from.
        tapInDialog(string(R.string.ok));
        waitFor(() -> "2".equals(server.order(orderId).get("step")));
        return orderId;
    }

    /** A received order for which the buyer requested a return from the bought list. */
    static String returnRequested(String des) {
        String orderId = received(des);
        MyBoughtActivity bought = boughtList();
        click(shownInRow(bought, des, R.id.btn_apply_return));
        ApplyAfterSaleActivity apply = started(bought, ApplyAfterSaleActivity.class);
        apply.edtReason.setText("有划痕");
        click(apply.btnSubmit);
        // The reason is filled before the first submit, so unlike refundRequested no empty-reason
        // toast is checked here.
        tapInDialog(string(R.string.ok));
        waitFor(() -> "1".equals(server.order(orderId).get("statusSale")));
        return orderId;
    }

    /** The seller logs in and opens the buyer's after-sale request from the sold tab. */
    static AfterSalesHandleActivity handle(String des) {
        relogin(SoldOrdersTest.sellerMobile);
        MyReleaseGoodsActivity mine = SoldOrdersTest.soldTab();
        click(shownInRow(mine, des, R.id.btn_operate_refund));
        return started(mine, AfterSalesHandleActivity.class);
    }

    /** A small MP4 file as the video picker hands it over. */
    static Uri video() {
        try {
            // A temp file with an .mp4 suffix gives the upload a video name; the return test
            // checks that imagesSale ends with it.
            File file = File.createTempFile("return", ".mp4");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The bytes written are fixed; the tests rely only on the file existing and on its
                // suffix.
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'});
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            // An I/O failure becomes an AssertionError, so the calling test fails without
            // declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The buyer's bought list, reached from the Mine tab. */
    static MyBoughtActivity boughtList() {
        com.valviro.ljh.main.activity.MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_my_bought));
        // started returns the activity launched by the second click, the my-bought entry on the
        // Mine tab.
        return started(main, MyBoughtActivity.class);
    }

    /** A seller's item bought by a new buyer, marked paid, and a refund requested from the bought list. */
    static String refundRequested(String seller, String des) {
        // Each call orders as a brand-new buyer, so that account's bought list holds only this
        // order.
        sellerWithGoods(seller, des, "900");
        relogin(newMobile());
        OrderConfirmActivity confirm = order(des);
        // markPaid must succeed, so the refund is requested on a paid order.
        assertTrue(server.markPaid(confirm.orderId));
        MyBoughtActivity bought = started(confirm, MyBoughtActivity.class);
        click(inRow(bought, des, R.id.btn_apply_refund));
        ApplyAfterSaleActivity apply = started(bought, ApplyAfterSaleActivity.class);
        // The first submit is empty to check the local hint_apply_reason refusal. The second,
        // after a reason, needs the OK tap before the server records statusSale 1.
        click(apply.btnSubmit);
        assertEquals(string(R.string.hint_apply_reason), toast());
        apply.edtReason.setText("不想要了");
        click(apply.btnSubmit);
        tapInDialog(string(R.string.ok));
        waitFor(() -> "1".equals(server.order(confirm.orderId).get("statusSale")));
        return confirm.orderId;
    }
}
