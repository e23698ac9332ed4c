/*
 * Drives the recharge screen under Robolectric against the test server, checking that the server's
 * two packages show, that a package must be picked, and that only an order the server itself
 * records as paid adds balance or membership. Each test logs in a new mobile, builds
 * RechargeActivity through open(), which returns only once both packages are in, then taps a
 * package, the Alipay row and pay. The stubbed PayTask keeps its answer in shared static state:
 * payPaid sets it to paid, and the @After hook puts it back so the next test starts unpaid.
 */
package com.valviro.ljh.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.query.activity.QueryActivity;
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

    /**
     * Runs after every test, even a failed one, so a paid answer set by payPaid never reaches a
     * later test's PayTask.
     */
    @After
    public void unpaidAgain() {
        PayTask.answerWith(null);
    }

    @Test
    public void packagesShowAndAnUnpaidRechargeLeavesTheBalance() {
        login(newMobile());
        RechargeActivity recharge = open();
        // A new user starts at a balance of 0, formatted through the same query_balance string the
        // screen uses, so the check holds whatever that string's wording.
        assertEquals(recharge.getString(R.string.query_balance, "0"), recharge.tvBalance.getText().toString());
        assertTrue(texts(recharge.rvRecharge).containsAll(java.util.Arrays.asList("¥10", "无赠送", "¥50", "赠送10元")));

        // The second row is the 50 package, so the order handed to the cashier must carry
        // total_amount=50.00, which the wait below checks.
        click(recharge.rvRecharge.getChildAt(1));
        click(recharge.llAlipay);
        // Taken just before paying, so the equality further down proves that the unpaid attempt
        // raised no toast at all.
        int toasts = ShadowToast.shownToastCount();
        click(recharge.btnPay);
        waitFor(() -> PayTask.getLastOrderInfo() != null && PayTask.getLastOrderInfo().contains("total_amount=50.00"));
        // Gives the main looper 200 ms of simulated time to deliver whatever the unpaid answer
        // posts back before the screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The cashier was left unpaid: no confirmation, the screen stays, the balance too.
        assertFalse(recharge.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // A fresh screen reads the balance again from the server, so a change held only by the old
        // screen would not pass.
        RechargeActivity again = open();
        assertEquals(recharge.getString(R.string.query_balance, "0"), again.tvBalance.getText().toString());
    }

    @Test
    public void payingWithoutAPackageAsksForOne() {
        login(newMobile());
        RechargeActivity recharge = open();
        // With no package picked, the pay tap stops at the select_recharge toast.
        click(recharge.btnPay);
        assertEquals(recharge.getString(R.string.select_recharge), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidRechargeIsConfirmedAndAddsQueries() throws Exception {
        login(newMobile());
        // QueryActivity is built first so its assistant list exists to receive the confirmation
        // record the paid recharge adds.
        QueryActivity query = Robolectric.buildActivity(QueryActivity.class).setup().get();
        RechargeActivity recharge = open();
        // Row 0 is the 10 package, so the confirmation must name 10 and a bonus of 0.
        click(recharge.rvRecharge.getChildAt(0));
        payPaid(recharge);
        // The assistant says what was bought: a balance package, its amount and bonus.
        assertTrue(query.recordAdapter.dataList.stream().anyMatch(r -> "充值成功：充值10元，赠送0元".equals(r.getReContent())));
        RechargeActivity again = open();
        assertEquals(recharge.getString(R.string.query_balance, "10"), again.tvBalance.getText().toString());
    }

    @Test
    public void paidMembershipPackageIsConfirmedAndShowsItsEnd() throws Exception {
        login(newMobile());
        QueryActivity query = Robolectric.buildActivity(QueryActivity.class).setup().get();
        RechargeActivity recharge = open();
        // The membership end time is hidden while the user has no membership, and must show on a
        // fresh screen once the paid package is recorded.
        assertFalse(recharge.tvVipEndTime.isShown());
        // The membership row takes the click on its ll_root child, whereas the balance rows above
        // are clicked on the row view itself.
        click(recharge.rvVip.getChildAt(0).findViewById(R.id.ll_root));
        payPaid(recharge);
        assertTrue(query.recordAdapter.dataList.stream().anyMatch(r -> "开通成功：90天会员".equals(r.getReContent())));
        RechargeActivity again = open();
        assertTrue(again.tvVipEndTime.isShown());
    }

    /**
     * Pays the picked package with Alipay answering paid. Only the server's own record counts, so
     * the test marks the order paid there as soon as the app holds it, before the app asks the
     * server: the looper runs one task at a time from the tap on (click() would run them all).
     */
    private static void payPaid(RechargeActivity recharge) throws Exception {
        click(recharge.llAlipay);
        // Set before the tap, so the stubbed cashier answers paid as soon as the app calls it.
        PayTask.answerWith("9000");
        // performClick rather than click(), which would drain the looper and let the app check
        // with the server before the order is marked paid.
        recharge.btnPay.performClick();
        // A 15 s wall-clock limit: the server answers outside the looper, so its reply is awaited
        // by sleeping whenever the looper has nothing queued.
        long end = System.currentTimeMillis() + 15000;
        // outTradeNo is set once the app holds the order; stepping one task at a time stops right
        // there, before the app's check with the server.
        while (recharge.outTradeNo == null) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Fails the test if the server does not accept the trade number the app holds.
        assertTrue(server.markPaid(recharge.outTradeNo));
        // Lets the rest of the flow run until the app, having checked the server, closes the
        // screen.
        waitFor(recharge::isFinishing);
    }

    private static RechargeActivity open() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Both server packages must be in before any row is tapped; with fewer rows getChildAt
        // could return null or the wrong package.
        waitFor(() -> recharge.rechargeAdapter.dataList.size() == 2);
        // A further 100 ms lets other posted work, such as the balance text, settle before the
        // screen is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return recharge;
    }
}
