/*
 * Checks the admin-only Mine tab entry that grants VIP months. One test shows the entry stays
 * hidden for an ordinary member. The other logs a member in so the server knows that account,
 * switches to a second account made admin on the server, and drives AddVipActivity: picking a
 * month option, a refused short mobile, and an accepted grant that the server records and that
 * resets the form.
 */
package com.valviro.ljh.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.AddVipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J43: an admin adds VIP months for a member. */
public class AddVipTest extends VipScreens {

    /**
     * Opens the Mine tab of the home screen and returns the same MainActivity.
     */
    private static MainActivity mine() {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        return main;
    }

    /** A member that is no admin never sees the entry. */
    @Test
    public void entryHiddenForNonAdmin() {
        login(newMobile());
        MainActivity main = mine();
        View entry = main.findViewById(R.id.ll_add_vip);
        // settle lets pending requests finish first, so an admin flag arriving late would already
        // have shown the entry.
        settle(1000);
        assertFalse(entry.isShown());
    }

    /** An admin (set by the server) picks 12 months for a registered member: the member becomes VIP. */
    @Test
    public void adminAddsMonthsForMember() {
        String member = newMobile();
        String memberId = login(member);
        // The member logs in first so it exists on the server; switchTo then moves to the account
        // that becomes admin.
        String adminId = switchTo(newMobile());
        server.setAdmin(adminId);
        MainActivity main = mine();
        waitFor(() -> main.findViewById(R.id.ll_add_vip).isShown());
        click(main.findViewById(R.id.ll_add_vip));
        AddVipActivity add = next(main, AddVipActivity.class);
        // Waits for both month options; the field starts at "1", and the second option sets "12".
        waitFor(() -> add.flMonth.getChildCount() == 2);
        assertEquals("1", add.edtMonth.getText().toString());
        click(add.flMonth.getChildAt(1));
        assertEquals("12", add.edtMonth.getText().toString());

        // Dropping the first digit leaves a mobile one digit short, which the form refuses with
        // the mobile hint toast.
        add.edtMobile.setText(member.substring(1));
        click(add.btnSubmit);
        assertEquals(add.getString(R.string.hint_mobile), ShadowToast.getTextOfLatestToast());

        add.edtMobile.setText(member);
        click(add.btnSubmit);
        waitFor(() -> add.getString(R.string.open_member_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.isVip(memberId));
        // After success the mobile field is cleared and the months go back to "1".
        assertEquals("", add.edtMobile.getText().toString());
        assertEquals("1", add.edtMonth.getText().toString());
    }
}
