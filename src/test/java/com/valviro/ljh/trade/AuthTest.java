/*
 * Checks real-name authentication for guaranteed trade. One test lets the seller helper complete
 * authentication, then expects certify 2 and the release form to open. The other fills
 * AuthActivity with a bad ID number, then with a lowercase valid one and a short mobile, and
 * expects a local toast for each.
 */
package com.valviro.ljh.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.AuthActivity;
import com.valviro.ljh.guaranteetrade.activity.ReleaseGoodsActivity;
import com.valviro.ljh.main.activity.MainActivity;

import app.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J28: real-name authentication (name, ID number, SMS code) for guaranteed trade. */
public class AuthTest extends TradeTest {

    /** Offered by the release gate, passed with the server's SMS code; the next release tap opens the form. */
    @Test
    public void realNamePassedOpensTheReleaseForm() {
        String mobile = newMobile();
        MainActivity main = seller(mobile);
        // After seller returns, the cached user info records the authentication as certify 2.
        assertEquals("2", AppUtils.getGkUserInfo().getCertify());
        tapReleaseGoods(main);
        started(main, ReleaseGoodsActivity.class);
    }

    /** An 18-digit number whose check character does not match is refused before any request. */
    @Test
    public void idNumberFailingTheChecksumIsRefusedLocally() {
        String mobile = newMobile();
        login(mobile);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        type(auth, R.id.edt_name, "张三");
        // Eighteen characters whose last one fails the check, so the form refuses with
        // correct_id_no and stays open.
        type(auth, R.id.edt_id_no, "110105194912310021");
        type(auth, R.id.edt_mobile, mobile);
        type(auth, R.id.edt_auth_code, "123456");
        click(auth.findViewById(R.id.btn_auth));
        assertEquals(string(R.string.correct_id_no), toast());
        assertFalse(auth.isFinishing());
        // a lower-case x passes the same checksum as X
        type(auth, R.id.edt_id_no, ID_NO.toLowerCase());
        // With the ID now accepted, the seven-digit mobile is what fails next, showing the ID
        // check passed first.
        type(auth, R.id.edt_mobile, "1380000");
        click(auth.findViewById(R.id.btn_auth));
        assertEquals(string(R.string.hint_correct_mobile), toast());
    }
}
