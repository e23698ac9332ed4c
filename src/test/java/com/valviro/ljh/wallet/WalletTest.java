/*
 * Tests the wallet screens through the UI against the test server: the balance header, the income
 * and expense bill pages of its pager, and the Alipay withdrawal form. Amounts are set on the
 * server in hundredths and shown in yuan, for example 12550 as 125.5 and 10000 as 100. The helpers
 * open screens in a fixed order: home, then the 我的 tab, then the wallet once its account has
 * loaded. page finds a bill page among the activity's fragments, and each test starts from a new
 * logged-in user.
 */
package com.valviro.ljh.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.MyWalletActivity;
import com.valviro.ljh.mine.activity.WalletWithdrawActivity;
import com.valviro.ljh.mine.fragment.ExpendFragment;
import com.valviro.ljh.mine.fragment.IncomeFragment;
import com.valviro.ljh.view.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J36 wallet balance and monthly bills, J37 withdrawal to Alipay. */
public class WalletTest extends AppTest {

    /** The home screen with its 我的 tab open. */
    public static MainActivity mine() {
        MainActivity main = home();
        // The address tests reuse this to reach their list.
        click(main.findViewById(R.id.ll_mine));
        return main;
    }

    /** 我的 -> 我的钱包, once the account summary has arrived. */
    static MyWalletActivity wallet() {
        MainActivity main = mine();
        click(main.findViewById(R.id.tv_my_wallet));
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        // Callers read the balance right away, so the wallet is returned only after account has
        // been filled.
        waitFor(() -> wallet.account != null);
        return wallet;
    }

    static <T extends Fragment> T page(MyWalletActivity wallet, Class<T> type) {
        // Takes the first fragment of the given type among the activity's fragments; a page not
        // yet created fails the test.
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void walletShowsBalanceAndThisMonthsIncomeBills() {
        String userId = login(newMobile());
        server.addIncome(userId, 12550, "担保交易收入");
        MyWalletActivity wallet = wallet();
        assertEquals("125.5", wallet.tvBalance.getText().toString());
        // With one income this month, the balance, month earnings and total earnings all show
        // 125.5.
        assertEquals("125.5", wallet.tvThisMonthEarnings.getText().toString());
        assertEquals("125.5", wallet.tvTotalEarnings.getText().toString());

        IncomeFragment income = page(wallet, IncomeFragment.class);
        waitFor(() -> income.adapter.dataList.size() == 1 && income.frLoading.getVisibility() == View.GONE);
        assertEquals("本月收入：125.5元", income.tvMonthEarnings.getText().toString());
        assertEquals("担保交易收入", income.adapter.dataList.get(0).getDes());
        // Bill rows keep the raw amount in hundredths, 12550, while the headers show yuan.
        assertEquals("12550", income.adapter.dataList.get(0).getBalance());

        // An earlier month holds no bills: the list empties and the total drops to 0.
        click(income.tvMonth);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((WheelView) picker.findViewById(R.id.wv_year)).setSeletion(1);
        click(picker.findViewById(R.id.btn_confirm));
        waitFor(() -> income.adapter.dataList.isEmpty() && income.tvMonthEarnings.getText().toString().equals("本月收入：0元"));

        click(wallet.findViewById(R.id.rl_expend));
        // The expense header moves the pager to its second page and marks its own tab selected.
        assertEquals(1, wallet.vpRecord.getCurrentItem());
        assertTrue(wallet.tvExpend.isSelected());
        ExpendFragment expend = page(wallet, ExpendFragment.class);
        // adapter is tested for null first because the page may not have set it yet when the wait
        // starts.
        waitFor(() -> expend.adapter != null && expend.frLoading.getVisibility() == View.GONE);
        assertEquals("本月支出：0元", expend.tvMonthExpend.getText().toString());
        assertTrue(expend.adapter.dataList.isEmpty());
    }

    @Test
    public void withdrawToAlipayLowersBalanceAndShowsInExpenseBills() {
        String userId = login(newMobile());
        server.setBalance(userId, 10000);
        MyWalletActivity wallet = wallet();
        click(wallet.findViewById(R.id.btn_withdraw));
        WalletWithdrawActivity withdraw = next(wallet, WalletWithdrawActivity.class);
        // The amount field starts at the whole balance: 10000 is shown as 100.
        assertEquals("100", withdraw.edtAmount.getText().toString());
        withdraw.edtAmount.setText("500");
        assertEquals("an amount above the balance is cut to the balance", "100", withdraw.edtAmount.getText().toString());

        click(withdraw.findViewById(R.id.ll_alipay));
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) bind.findViewById(R.id.edt_account)).setText("pay@example.com");
        ((EditText) bind.findViewById(R.id.edt_name)).setText("张三");
        click(bind.findViewById(R.id.btn_confirm));
        assertEquals("pay@example.com", withdraw.tvAlipayAccount.getText().toString());

        withdraw.edtAmount.setText("30");
        click(withdraw.btnApply);
        // The wallet screen underneath updates by itself: 100 minus 30 leaves 70.
        waitFor(() -> "70".equals(wallet.tvBalance.getText().toString()));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("提现申请已提交，请耐心等待"));
        click(done.findViewById(R.id.btn_confirm));
        assertTrue(withdraw.isFinishing());

        click(wallet.findViewById(R.id.rl_expend));
        ExpendFragment expend = page(wallet, ExpendFragment.class);
        waitFor(() -> expend.adapter != null && expend.adapter.dataList.size() == 1
                && !"本月支出：0元".equals(expend.tvMonthExpend.getText().toString()));
        // An expense is stored as a negative amount in hundredths: 30 yuan is -3000.
        assertEquals("-3000", expend.adapter.dataList.get(0).getBalance());
        assertEquals("本月支出：30元", expend.tvMonthExpend.getText().toString());
        // The Alipay account is kept for the next withdrawal.
        assertEquals("pay@example.com", wallet.account.getAlipay());
    }

    @Test
    public void withdrawRefusesWithoutAlipayBelowOneYuanAndAboveTheServersBalance() {
        String userId = login(newMobile());
        server.setBalance(userId, 5000);
        MyWalletActivity wallet = wallet();
        click(wallet.findViewById(R.id.btn_withdraw));
        WalletWithdrawActivity withdraw = next(wallet, WalletWithdrawActivity.class);
        click(withdraw.btnApply);
        assertEquals("请先绑定支付宝账号", ShadowToast.getTextOfLatestToast());

        click(withdraw.findViewById(R.id.ll_alipay));
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        click(bind.findViewById(R.id.btn_confirm));
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.edt_account)).setText("pay@example.com");
        click(bind.findViewById(R.id.btn_confirm));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.edt_name)).setText("张三");
        click(bind.findViewById(R.id.btn_confirm));

        withdraw.edtAmount.setText("0.5");
        click(withdraw.btnApply);
        // The 0.5 is refused with 余额不足 even though the balance covers it, so amounts below one
        // yuan get the same message as amounts above the balance.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // The balance shown is stale: the server refuses and the button takes taps again.
        server.setBalance(userId, 1000);
        // Clears the earlier 余额不足 toast; otherwise the wait below would pass on that toast before
        // the server had answered.
        ShadowToast.reset();
        // 50 still fits the balance the screen shows, so only the server, now at 1000, refuses it.
        withdraw.edtAmount.setText("50");
        click(withdraw.btnApply);
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()) && withdraw.btnApply.hasOnClickListeners());
        assertFalse(withdraw.isFinishing());
    }
}
