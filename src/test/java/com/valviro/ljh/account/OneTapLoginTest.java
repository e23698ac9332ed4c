/*
 * Exercises the one-tap login that LoginActivity tries when it opens, through a FlyVerify class
 * whose answer the test can set. With no answer set, nothing is toasted, no user is stored and the
 * SMS form still logs in. With an operator token the server cannot verify, the server's message is
 * toasted and nobody is logged in.
 */
package com.valviro.ljh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.datatype.VerifyResult;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.login.activity.LoginActivity;

import app.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J02: one-tap login with the SIM's number, offered as the login screen opens. */
public class OneTapLoginTest extends AppTest {

    /** The stand-in reports one-tap login not available: nothing is sent, the SMS form logs in. */
    @Test
    public void notAvailableLeavesTheSmsForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The condition already holds, so waitFor only gives pending work a turn before the checks
        // that nothing happened.
        waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(AppUtils.findUser());

        String mobile = newMobile();
        login(mobile);
        assertEquals(mobile, AppUtils.findUser().getMobile());
    }

    /** An operator token the server can't verify shows the server's message and logs nobody in. */
    @Test
    public void unverifiedTokenShowsServerMessage() {
        // The given VerifyResult is what the next verification returns; the finally block resets
        // it to null so later tests again see one-tap as unavailable.
        FlyVerify.answerWith(new VerifyResult("token", "opToken", "CMCC"));
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("一键登录校验失败，请使用验证码登录", ShadowToast.getTextOfLatestToast());
            assertNull(AppUtils.findUser());
            assertFalse(activity.isFinishing());
        } finally {
            FlyVerify.answerWith(null);
        }
    }
}
