package com.valviro.ljh.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.MyReleaseGoodsActivity;
import com.valviro.ljh.guaranteetrade.activity.SelectPostActivity;
import com.valviro.ljh.main.activity.MainActivity;

import org.junit.Test;

/** J33: manage my sold orders: ship a paid order with a tracking number. */
public class SoldOrdersTest extends TradeTest {

    /** A paid order shows on the sold tab and is shipped with a company and tracking number. */
    @Test
    public void paidOrderIsShippedWithATrackingNumber() {
        String orderId = shipped("三星手机已付款");
        assertEquals("SF1234567890", server.order(orderId).get("postorder"));
        assertEquals("SF", server.order(orderId).get("postcompid"));
        waitFor(() -> string(R.string.send_success).equals(toast()));
    }

    /**
     * A seller's item bought and marked paid on the server, then shipped by the seller from the sold
     * tab (SF, SF1234567890). Returns the order id; the
     * seller stays on the sold tab.
     */
    static MyReleaseGoodsActivity sold;

    static String shipped(String des) {
        String seller = newMobile();
        sellerWithGoods(seller, des, "1200");
        relogin(newMobile());
        String orderId = order(des).orderId;
        assertTrue(server.markPaid(orderId));

        relogin(seller);
        MyReleaseGoodsActivity mine = soldTab();
        sold = mine;
        click(inRow(mine, des, R.id.btn_send));
        waitForDialog(string(R.string.cancel));
        ((EditText) inDialogById(R.id.edt_post_no)).setText("SF1234567890");
        click(inDialogById(R.id.tv_post_company));
        SelectPostActivity post = started(mine, SelectPostActivity.class);
        waitFor(() -> find(post.getWindow().getDecorView(), "顺丰速运") != null);
        click(find(post.getWindow().getDecorView(), "顺丰速运"));
        waitFor(post::isFinishing);
        shadowOf(mine).receiveResult(post.getIntent(), shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        click(inDialogById(R.id.btn_confirm));
        waitFor(() -> "1".equals(server.order(orderId).get("step")));
        return orderId;
    }

    /** The seller's goods page on the sold tab, reached from the Mine tab. */
    static MyReleaseGoodsActivity soldTab() {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_my_release));
        MyReleaseGoodsActivity mine = started(main, MyReleaseGoodsActivity.class);
        click(find(mine.getWindow().getDecorView(), "已售出"));
        return mine;
    }
}
