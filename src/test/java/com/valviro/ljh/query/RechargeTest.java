package com.valviro.ljh.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.recharge.activity.RechargeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * J13b: recharge the query balance (RechargeActivity, which no menu reaches: the host starts it).
 * The server's packages show; paying answers unpaid and the balance stays.
 */
public class RechargeTest extends AppTest {

    @After
    public void unpaidAgain() {
        PayTask.answerWith(null);
    }

    @Test
    public void packagesShowAndAnUnpaidRechargeLeavesTheBalance() {
        login(newMobile());
        RechargeActivity recharge = open();
        assertEquals(recharge.getString(R.string.query_balance, "0"), recharge.tvBalance.getText().toString());
        assertTrue(texts(recharge.rvRecharge).containsAll(java.util.Arrays.asList("¥10", "无赠送", "¥50", "赠送10元")));

        click(recharge.rvRecharge.getChildAt(1));
        click(recharge.llAlipay);
        int toasts = ShadowToast.shownToastCount();
        click(recharge.btnPay);
        waitFor(() -> PayTask.getLastOrderInfo() != null && PayTask.getLastOrderInfo().contains("total_amount=50.00"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The cashier was left unpaid: no confirmation, the screen stays, the balance too.
        assertFalse(recharge.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        RechargeActivity again = open();
        assertEquals(recharge.getString(R.string.query_balance, "0"), again.tvBalance.getText().toString());
    }

    @Test
    public void payingWithoutAPackageAsksForOne() {
        login(newMobile());
        RechargeActivity recharge = open();
        click(recharge.btnPay);
        assertEquals(recharge.getString(R.string.select_recharge), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidRechargeIsConfirmedAndAddsQueries() {
        login(newMobile());
        RechargeActivity recharge = open();
        click(recharge.rvRecharge.getChildAt(0));
        click(recharge.llAlipay);
        PayTask.answerWith("9000");
        click(recharge.btnPay);
        // The cashier answers paid; only the server's own record counts, so the test marks the
        // order paid there as soon as it exists (before the app asks the server).
        waitFor(() -> recharge.outTradeNo != null && server.markPaid(recharge.outTradeNo));
        try { waitFor(recharge::isFinishing); } catch (AssertionError e) { for (android.widget.Toast t : ShadowToast.shownToasts()) System.out.println("DEBUG toast " + ShadowToast.getTextOfLatestToast() + " count " + ShadowToast.shownToastCount()); System.out.println("DEBUG " + recharge.outTradeNo + " " + recharge.payType); throw e; }
        RechargeActivity again = open();
        assertEquals(recharge.getString(R.string.query_balance, "10"), again.tvBalance.getText().toString());
    }

    private static RechargeActivity open() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor(() -> recharge.rechargeAdapter.dataList.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return recharge;
    }
}
