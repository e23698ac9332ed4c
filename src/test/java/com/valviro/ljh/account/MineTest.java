/*
 * Checks the Mine tab of MainActivity for a guest and for a logged-in user whose VIP state is set
 * on the test server. A guest sees the login_first string as the name, and an account entry opens
 * LoginActivity. For a member the tab is filled from the server, and the service phone row opens
 * the dialer. A second home screen is opened after the VIP change so that the tab loads the new
 * state.
 */
package com.valviro.ljh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.activity.MainActivity;

import java.util.List;

import org.junit.Test;

/** J08: my account overview on the Mine tab. */
public class MineTest extends AppTest {

    /** A guest sees "please log in", and an entry that needs an account leads to the login screen. */
    @Test
    public void guestIsAskedToLogIn() {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        assertEquals(main.getString(R.string.login_first), ((android.widget.TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        click(main.findViewById(R.id.tv_my_wallet));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** VIP state, invitations, masked number and the service phone come from the server; the phone dials. */
    @Test
    public void overviewFromServerAndServicePhoneDials() {
        String mobile = newMobile();
        String userId = login(mobile);
        server.setVip(userId, 12);
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        // The wait covers both the service phone and the view_right label, so the snapshot is
        // taken only after the server's answers have been shown.
        waitFor(() -> texts(main).contains("400-000-0000") && texts(main).contains(main.getString(R.string.view_right)));
        List<String> shown = texts(main);
        assertTrue(shown.contains(main.getString(R.string.report_member)));
        // 0人 is a new account's invitation count; the number is masked as its first three digits,
        // four stars, then the rest from index 7, e.g. 13812345678 shows as 138****5678.
        assertTrue(shown.contains("0人"));
        assertTrue(shown.contains(mobile.substring(0, 3) + "****" + mobile.substring(7)));

        click(main.findViewById(R.id.ll_cs_tel));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent only fills the dialer with the service number and does not place a call.
        assertEquals("tel:400-000-0000", dial.getDataString());

        // A life-time member's title shows alone.
        server.setVip(userId, 0);
        MainActivity again = home();
        click(again.findViewById(R.id.ll_mine));
        waitFor(() -> texts(again).contains("永久会员"));
    }
}
