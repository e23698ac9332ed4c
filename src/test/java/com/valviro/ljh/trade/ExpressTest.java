/*
 * Opens the logistics page for an order shipped through SoldOrdersTest.shipped and waits for the
 * server-kept traces, tracking number and courier name to appear.
 */
package com.valviro.ljh.trade;

import static org.junit.Assert.assertTrue;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.ExpressActivity;
import com.valviro.ljh.guaranteetrade.activity.MyReleaseGoodsActivity;

import org.junit.Test;

/** J35: track the logistics of a shipped order from the traces the server keeps for its number. */
public class ExpressTest extends TradeTest {

    @Test
    public void shippedOrderShowsItsTrackingNumberAndTraces() {
        SoldOrdersTest.shipped("一加手机已发货");
        MyReleaseGoodsActivity mine = SoldOrdersTest.sold;
        // The view-post button may appear only after the list loads, so the lookup is polled
        // rather than asserted once.
        waitFor(() -> inRowOrNull(mine, "一加手机已发货", R.id.btn_view_post) != null);
        click(inRowOrNull(mine, "一加手机已发货", R.id.btn_view_post));
        ExpressActivity express = started(mine, ExpressActivity.class);
        waitFor(() -> texts(express).toString().contains("卖家已发货"));
        assertTrue(texts(express).contains("SF1234567890"));
        assertTrue(texts(express).contains("顺丰速运"));
    }

    /**
     * Walks up from the view showing the text and returns the first shown view with the id found
     * under an ancestor, usually the button in that row. It returns null when the text or a shown
     * button is absent.
     */
    private static android.view.View inRowOrNull(MyReleaseGoodsActivity mine, String text, int id) {
        android.view.View view = find(mine.getWindow().getDecorView(), text);
        while (view != null && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
            android.view.View found = view.findViewById(id);
            if (found != null && found.isShown()) return found;
        }
        return null;
    }
}
