/*
 * Tests the buyer's order list. The first test pays an unpaid order again, then closes and deletes
 * it. After each dialog it waits on the server's status and delBuy fields and on the list's text.
 * The second test ends the after-sale window of a received order on the server. It then rates the
 * order with text, score, anonymity and two pictures, and checks the stored evaluation.
 */
package com.valviro.ljh.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.CommentActivity;
import com.valviro.ljh.guaranteetrade.activity.MyBoughtActivity;
import com.valviro.ljh.guaranteetrade.activity.OrderConfirmActivity;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;

/** J31: manage my bought orders: pay again (unpaid), close, delete; rate a completed order. */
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
        // Paying again sends Alipay a new trade number. The wait ends once the last order string
        // no longer holds the first one, and the order stays status 1, unpaid.
        waitFor(() -> !PayTask.getLastOrderInfo().contains(confirm.outTradeNo));
        assertEquals("1", server.order(orderId).get("status"));

        click(inRow(bought, "苹果平板电脑", R.id.btn_close_trade));
        tapInDialog(string(R.string.ok));
        // Closing sets status 4 and the row shows trade_close; deleting then sets delBuy 1 and
        // removes the row.
        waitFor(() -> "4".equals(server.order(orderId).get("status")));
        waitFor(() -> texts(bought).contains(string(R.string.trade_close)));

        click(inRow(bought, "苹果平板电脑", R.id.btn_delete_order));
        tapInDialog(string(R.string.confirm_delete));
        waitFor(() -> "1".equals(server.order(orderId).get("delBuy")));
        waitFor(() -> !texts(bought).contains("苹果平板电脑"));
    }

    /**
     * Once the after-sale window of a received order has passed (the server's own clock, moved by
     * the test), the buyer rates it: an empty text is refused locally; text, score, anonymity and
     * pictures from the album and the camera (uploaded to the object storage) reach the server.
     */
    @Test
    public void receivedOrderIsRatedAfterItsAfterSaleWindow() {
        String orderId = AfterSaleTest.received("OPPO手机待评价");
        server.endAfterSaleWindow(orderId);
        MyBoughtActivity bought = AfterSaleTest.boughtList();
        // The rate button is looked up only after the window has been ended on the server, and it
        // must be shown.
        click(shownInRow(bought, "OPPO手机待评价", R.id.btn_comment));
        CommentActivity comment = started(bought, CommentActivity.class);
        click(comment.btnSubmit);
        assertEquals(string(R.string.hint_comment_content), toast());
        comment.edtComment.setText("成色很好，发货快");
        // A 4.5 rating is stored as evalScore 45, ten times the star value.
        comment.rbTotalScore.setRating(4.5f);
        click(comment.tvAnonymous);
        // One picture comes from the album and one from the camera; evalImage is only checked to
        // end in .jpg.
        addPicture(comment, R.id.iv_add_img);
        takePicture(comment, R.id.iv_add_img);
        click(comment.btnSubmit);
        waitFor(() -> "4".equals(server.order(orderId).get("step")));
        assertEquals("成色很好，发货快", server.order(orderId).get("eval"));
        assertEquals("45", server.order(orderId).get("evalScore"));
        assertEquals("1", server.order(orderId).get("anony"));
        assertTrue(String.valueOf(server.order(orderId).get("evalImage")).endsWith(".jpg"));
        waitFor(() -> string(R.string.comment_success).equals(toast()));
    }
}
