/*
 * Drives the commission withdrawal screen against the test server for a new user holding 5000 in
 * commission. WithdrawActivity shows only the bind button until WeChat is bound, so the test hands
 * the screen a WeChat login event itself and waits for the withdraw button. It then walks the
 * amount form through an amount that is too small, one above the balance and a valid one. Each
 * step relies on the state the one before left, and the test ends by reading the application the
 * server recorded.
 */
package com.valviro.ljh.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.WxLoginEvent;
import com.valviro.ljh.withdraw.activity.WithdrawActivity;
import com.valviro.ljh.withdraw.activity.WithdrawResultActivity;
import com.valviro.ljh.withdraw.fragment.WithdrawFragment;

import app.util.AppUtils;
import app.withdraw.adapter.TabFragmentAdapter;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * J49: withdraw invitation commission to WeChat, binding WeChat first. The screen opens from the
 * query assistant's menu entry of jump way "8" (QueryTest taps it); here the host starts it.
 */
public class WithdrawTest extends VipScreens {

    @Test
    public void bindWechatThenWithdrawWithinBalance() {
        String userId = login(newMobile());
        server.setCommission(userId, 5000);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        waitFor(() -> withdraw.llContent.getVisibility() == View.VISIBLE);
        assertTrue(withdraw.btnBindWechat.isShown());
        assertFalse(withdraw.btnWithdraw.isShown());

        click(withdraw.btnBindWechat);
        // The tap yields only the uninstall_wechat message here, so WeChat's answer is delivered
        // by hand below.
        assertEquals(withdraw.getString(R.string.uninstall_wechat), ShadowToast.getTextOfLatestToast());
        WxLoginEvent authorized = new WxLoginEvent();
        authorized.setCode(server.wechatAuthCode("微信用户"));
        // WeChat's answer, as WXEntryActivity's WxLoginEvent reaches this screen (handed to it alone:
        // the finished login screens of the test are never destroyed, so they still listen).
        withdraw.onWechatLogin(authorized);
        waitFor(() -> withdraw.btnWithdraw.isShown());
        // Binding keeps the same account: the user id is unchanged and a WeChat openid is now
        // stored.
        assertEquals(userId, AppUtils.findUser().getUserId());
        assertFalse(AppUtils.findUser().getWeixinOpenid().isEmpty());

        WithdrawFragment form = ((TabFragmentAdapter) withdraw.vpWithdraw.getAdapter()).getFragment(0);
        form.edtAmount.setText("0.5");
        click(withdraw.btnWithdraw);
        assertEquals(withdraw.getString(R.string.withdraw_amount_error), ShadowToast.getTextOfLatestToast());
        // Above the balance: the field itself takes the amount back to the balance, with the app's message.
        form.edtAmount.setText("50.01");
        assertEquals(withdraw.getString(R.string.withdraw_greater_than_balance), ShadowToast.getTextOfLatestToast());
        // A commission of 5000 shows as 50, so the form works in hundredths: 50.01 is cut to 50.
        assertEquals(50f, Float.parseFloat(form.getAmount()), 0f);

        form.edtAmount.setText("20");
        click(withdraw.btnWithdraw);
        waitFor(() -> withdraw.isFinishing());
        next(withdraw, WithdrawResultActivity.class);
        List<Map<String, Object>> sent = server.applications("commissionWithdraw");
        // The 20 entered goes out as 2000, in the same hundredths; the last entry in the server's
        // list is the one this tap made.
        assertEquals(2000L, sent.get(sent.size() - 1).get("amount"));
        assertEquals("2", sent.get(sent.size() - 1).get("channel"));
    }
}
