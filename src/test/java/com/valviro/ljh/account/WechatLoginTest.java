/*
 * Checks WeChat login under Robolectric. Without WeChat installed the button only toasts. With a
 * server-issued auth code handed to WXEntryActivity, the app logs in once, and the same code
 * replayed is refused. handToWxEntry plays the SDK's SendAuth response. onlyLoginScreen must run
 * before it, unregistering stale LoginActivity subscribers from EventBus's default bus so that
 * only the screen under test reacts to the login result.
 */
package com.valviro.ljh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.wxapi.WXEntryActivity;

import app.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J03: log in with WeChat. */
public class WechatLoginTest extends AppTest {

    @Test
    public void withoutWechatInstalledTheMessageShows() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_wx_login));
        // Robolectric has no WeChat app, so the click toasts and stores no user.
        assertEquals(activity.getString(R.string.uninstall_wechat), ShadowToast.getTextOfLatestToast());
        assertNull(AppUtils.findUser());
    }

    /** WeChat's code handed to WXEntryActivity logs in once; the same code again is refused by the server. */
    @Test
    public void authCodeHandedToWxEntryLogsIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        onlyLoginScreen(activity);
        // The server issues a code tied to a named WeChat user; the first exchange of it creates
        // the login.
        String code = server.wechatAuthCode("李老板");
        WXEntryActivity entry = handToWxEntry(code);
        // The entry screen finishes as soon as it passes the response on. Login completes
        // asynchronously, and the login screen finishes after it.
        assertTrue(entry.isFinishing());
        waitFor(() -> AppUtils.findUser() != null);
        assertTrue(activity.isFinishing());
        String userId = AppUtils.findUser().getUserId();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        onlyLoginScreen(again);
        handToWxEntry(code);
        // Exchanging the same code again fails on the server. The failure toast appears, this
        // login screen stays open and the stored user is unchanged.
        waitFor(() -> "微信授权失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
        assertEquals(userId, AppUtils.findUser().getUserId());
    }

    /**
     * Login screens that earlier tests left open (Robolectric destroys no screen) stop listening for
     * WeChat's answer, as on a device where they were closed: only the one WeChat returns to hears it.
     */
    @SuppressWarnings("unchecked")
    private static void onlyLoginScreen(LoginActivity keep) {
        try {
            // EventBus offers no list of its subscribers, so its private typesBySubscriber map is
            // read by reflection; if the field is missing, the AssertionError fails the test.
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            Map<Object, ?> subscribers = (Map<Object, ?>) field.get(EventBus.getDefault());
            // The keys are copied first because unregister removes entries from this same map
            // while the loop runs.
            for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
                if (subscriber instanceof LoginActivity && subscriber != keep) EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** WeChat answering the login request: the SDK hands its SendAuth response to the entry screen. */
    private static WXEntryActivity handToWxEntry(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 is the SDK's success code, so the entry screen treats this response as
        // an authorised login carrying the code.
        resp.errCode = 0;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }
}
