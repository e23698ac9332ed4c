/*
 * Covers the seller's side of an order once a buyer has paid: shipping it, changing its tracking
 * number, closing it and deleting it. shipped() builds the shared starting point. It makes a
 * seller with one item, switches to a fresh buyer who orders it, marks the order paid directly on
 * the test server, switches back and ships the order from the sold tab, leaving that tab in the
 * static sold field. The tests read the order's fields from the server to check what the app sent,
 * and wait on the UI for what the seller sees.
 */
package com.valviro.ljh.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.MyReleaseGoodsActivity;
import com.valviro.ljh.guaranteetrade.activity.SelectPostActivity;
import com.valviro.ljh.guaranteetrade.activity.SellerOrderDetailActivity;
import com.valviro.ljh.main.activity.MainActivity;

import org.junit.Test;

/** J33: manage my sold orders: ship a paid order with a tracking number, edit it, close and delete. */
public class SoldOrdersTest extends TradeTest {

    /** A paid order shows on the sold tab and is shipped with a company and tracking number. */
    @Test
    public void paidOrderIsShippedWithATrackingNumber() {
        String orderId = shipped("三星手机已付款");
        // Both values are read from the server's order record, which shows that the app sent what
        // the dialog held.
        assertEquals("SF1234567890", server.order(orderId).get("postorder"));
        assertEquals("SF", server.order(orderId).get("postcompid"));
        waitFor(() -> string(R.string.send_success).equals(toast()));
    }

    /**
     * The seller opens a shipped order's detail (its latest trace shows) and edits the tracking
     * number there: an emptied number is refused locally; the new one shows once the detail reloads.
     */
    @Test
    public void shippedOrderTrackingNumberIsEditedOnItsDetail() {
        String orderId = shipped("魅族手机改单号");
        // Reuses the sold tab that shipped() left behind instead of opening a new one.
        MyReleaseGoodsActivity mine = sold;
        // shownInRow is used rather than inRow because the list reloads after shipping, and only a
        // row that is shown at that moment counts.
        click(shownInRow(mine, "魅族手机改单号", R.id.ll_root));
        SellerOrderDetailActivity detail = started(mine, SellerOrderDetailActivity.class);
        // The trace line joins the company name and the number; waiting for it also means the
        // detail has loaded its data.
        waitFor(() -> texts(detail).contains("卖家已发货，顺丰速运 运单号 SF1234567890"));
        assertTrue(texts(detail).contains(string(R.string.pending_receive)));
        click(detail.findViewById(R.id.btn_update_post));
        waitFor(() -> inDialogById(R.id.edt_post_no) != null);
        EditText number = (EditText) inDialogById(R.id.edt_post_no);
        assertEquals("SF1234567890", number.getText().toString());
        // An empty number is refused with a toast while the same dialog stays open, so its field
        // is reused for the next try.
        number.setText("");
        click(inDialogById(R.id.btn_confirm));
        assertEquals(string(R.string.hint_post_no), toast());
        number.setText("SF5555666677");
        click(inDialogById(R.id.btn_confirm));
        // The new trace line appears only once the detail reloads, after the server has taken the
        // new number.
        waitFor(() -> texts(detail).contains("卖家修改物流，顺丰速运 运单号 SF5555666677"));
        assertEquals("SF5555666677", server.order(orderId).get("postorder"));
        assertEquals(string(R.string.update_post_success), toast());
    }

    /** The seller closes a paid order that is not shipped (a reason is required), then deletes the closed order. */
    @Test
    public void paidOrderIsClosedWithAReasonThenDeleted() {
        String seller = newMobile();
        sellerWithGoods(seller, "荣耀手机关闭交易", "800");
        // order() runs as whoever is logged in, so a fresh buyer logs in first; the seller's
        // mobile is kept so the seller can log back in.
        relogin(newMobile());
        String orderId = order("荣耀手机关闭交易").orderId;
        // markPaid must report success on the server; the test pays there instead of through the
        // app.
        assertTrue(server.markPaid(orderId));
        relogin(seller);
        MyReleaseGoodsActivity mine = soldTab();

        click(shownInRow(mine, "荣耀手机关闭交易", R.id.btn_close_trade));
        waitFor(() -> inDialogById(R.id.edt_reason) != null);
        // Confirming without a reason shows the close-reason hint toast and keeps the dialog open.
        click(inDialogById(R.id.btn_confirm));
        assertEquals(string(R.string.hint_close_reason), toast());
        ((EditText) inDialogById(R.id.edt_reason)).setText("缺货");
        click(inDialogById(R.id.btn_confirm));
        // Waits for the server's status field to read "6", then checks that the reason typed was
        // stored.
        waitFor(() -> "6".equals(server.order(orderId).get("status")));
        assertEquals("缺货", server.order(orderId).get("reason"));

        click(shownInRow(mine, "荣耀手机关闭交易", R.id.btn_delete_order));
        tapInDialog(string(R.string.confirm_delete));
        // The seller's delete must set delSell to "1" on the server, and the row must then leave
        // the sold tab.
        waitFor(() -> "1".equals(server.order(orderId).get("delSell")));
        waitFor(() -> find(mine.getWindow().getDecorView(), "荣耀手机关闭交易") == null);
    }

    /**
     * A seller's item bought and marked paid on the server, then shipped by the seller from the sold
     * tab (SF, SF1234567890). Returns the order id; the
     * seller stays on the sold tab.
     */
    static MyReleaseGoodsActivity sold;
    /** The mobiles of the seller and the buyer of the last shipped order. */
    static String sellerMobile, buyerMobile;

    /**
     * Each call overwrites sold, sellerMobile and buyerMobile, so they always describe the latest
     * shipped order. The shipping dialog refuses a number that has no company, and the steps below
     * run in this order on purpose: number, refused confirm, company pick, accepted confirm.
     */
    static String shipped(String des) {
        String seller = sellerMobile = newMobile();
        sellerWithGoods(seller, des, "1200");
        relogin(buyerMobile = newMobile());
        String orderId = order(des).orderId;
        assertTrue(server.markPaid(orderId));

        relogin(seller);
        MyReleaseGoodsActivity mine = soldTab();
        sold = mine;
        click(inRow(mine, des, R.id.btn_send));
        // The dialog is recognised by its cancel text because its fields are still empty.
        waitForDialog(string(R.string.cancel));
        ((EditText) inDialogById(R.id.edt_post_no)).setText("SF1234567890");
        click(inDialogById(R.id.btn_confirm));
        // A number without a company gives the select-company toast, and the dialog stays open for
        // the company pick.
        assertEquals(string(R.string.select_post_company), toast());
        click(inDialogById(R.id.tv_post_company));
        SelectPostActivity post = started(mine, SelectPostActivity.class);
        waitFor(() -> find(post.getWindow().getDecorView(), "顺丰速运") != null);
        click(find(post.getWindow().getDecorView(), "顺丰速运"));
        waitFor(post::isFinishing);
        // Robolectric does not deliver activity results on its own, so SelectPostActivity's result
        // code and intent are replayed into the sold tab by hand.
        shadowOf(mine).receiveResult(post.getIntent(), shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        click(inDialogById(R.id.btn_confirm));
        // Waits for the server's step field to read "1" so the caller starts from a shipped order.
        waitFor(() -> "1".equals(server.order(orderId).get("step")));
        return orderId;
    }

    /** The seller's goods page on the sold tab, reached from the Mine tab. */
    static MyReleaseGoodsActivity soldTab() {
        // The sold tab is chosen by its visible label once MyReleaseGoodsActivity has started from
        // the Mine tab's entry.
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_my_release));
        MyReleaseGoodsActivity mine = started(main, MyReleaseGoodsActivity.class);
        click(find(mine.getWindow().getDecorView(), "已售出"));
        return mine;
    }
}
