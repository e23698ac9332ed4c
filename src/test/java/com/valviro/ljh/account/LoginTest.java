/*
 * Covers SMS-code login on LoginActivity against the test server, which exposes the codes it
 * issues so the test can type them in. The first test uses the shared login helper and checks the
 * stored user. The others drive the form by hand: the agreement check comes before a wrong code,
 * and a non-mainland number goes through SelectCountryActivity. That screen's result is passed
 * back by hand, together with a referee id the server must record for the new user.
 */
package com.valviro.ljh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.login.activity.SelectCountryActivity;

import app.util.AppUtils;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J01: log in with phone number and the SMS code. */
public class LoginTest extends AppTest {

    @Test
    public void smsCodeFromServerLogsInAndStoresUser() {
        String mobile = newMobile();
        String userId = login(mobile);
        assertNotNull(userId);
        assertEquals(userId, AppUtils.findUser().getUserId());
    }

    /** A wrong code shows the server's message; an unticked agreement is refused before any request. */
    @Test
    public void wrongCodeShowsServerMessageAndUntickedAgreementIsRefused() {
        String mobile = newMobile();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(activity, R.id.edt_mobile, mobile);
        // A real code is requested and typed first, so the refusal that follows can only come from
        // the unticked agreement.
        click(activity.findViewById(R.id.tv_get_auth_code));
        waitFor(() -> server.smsCode(mobile) != null);
        String code = server.smsCode(mobile);
        text(activity, R.id.edt_authcode, code);
        click(activity.findViewById(R.id.btn_login));
        // The toast is asserted right after the click with no waiting, so the refusal happens
        // before anything asynchronous.
        assertEquals(activity.getString(R.string.hint_secure_tip), ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.tv_protocol));
        // Clicking tv_protocol ticks the agreement; the wrong code changes only its first digit
        // between 1 and 2, keeping its length, e.g. 123456 becomes 223456 and 234567 becomes
        // 134567.
        text(activity, R.id.edt_authcode, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        click(activity.findViewById(R.id.btn_login));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the rejected code no user is stored and the login screen stays open.
        assertNull(AppUtils.findUser());
        assertTrue(!activity.isFinishing());
    }

    /**
     * A number that is not 11 digits is refused for the default +86; chosen in SelectCountryActivity,
     * another country code takes it, and the referee typed in is registered with the new user.
     */
    @Test
    public void countryCodeFromSelectCountryAndRefereeAreSent() {
        String referee = login(newMobile());
        DataSupport.deleteAll(UserInfoBean.class); // the referee logs out: requests then carry no stored mobile
        // Dropping three characters leaves a number too short for the 11 digits the default +86
        // expects.
        String mobile = newMobile().substring(3);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(activity, R.id.edt_mobile, mobile);
        click(activity.findViewById(R.id.tv_get_auth_code));
        assertEquals(activity.getString(R.string.hint_mobile), ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.tv_select_country));
        // The started intent is peeked rather than consumed, so next() can still build
        // SelectCountryActivity from it, and it is later handed back to receiveResult as the
        // request.
        Intent request = shadowOf(activity).peekNextStartedActivity();
        SelectCountryActivity countries = next(activity, SelectCountryActivity.class);
        ListView list = countries.findViewById(R.id.lv_country);
        // The country adapter is set only later, so the test waits for it; each row is then
        // inflated directly, and clicking the name in the 中国香港 row must finish the picker.
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains("中国香港")) row.findViewById(R.id.tv_name).performClick();
        }
        assertTrue(countries.isFinishing());
        // The picker's result code and intent are passed back by hand, because Robolectric does
        // not route results between separately built activities.
        shadowOf(activity).receiveResult(request, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("中国香港 +852", ((android.widget.TextView) activity.findViewById(R.id.tv_select_country)).getText().toString());

        text(activity, R.id.edt_referee, referee);
        click(activity.findViewById(R.id.tv_get_auth_code));
        waitFor(() -> server.smsCode(mobile) != null);
        text(activity, R.id.edt_authcode, server.smsCode(mobile));
        // The agreement is ticked only now; the code request above succeeded without it.
        click(activity.findViewById(R.id.tv_protocol));
        click(activity.findViewById(R.id.btn_login));
        waitFor(() -> AppUtils.findUser() != null && mobile.equals(AppUtils.findUser().getMobile()));
        // The server must link the new user to the typed referee, which is the first user's id
        // returned by login.
        assertEquals(referee, server.refereeOf(AppUtils.findUser().getUserId()));
    }

    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
