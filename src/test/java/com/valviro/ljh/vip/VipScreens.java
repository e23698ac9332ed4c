/*
 * Shared helpers for the VIP tests, built on AppTest's waiting, clicks and login. Most find views
 * by their shown text. A recursive search over visible views backs withText, shows and tap, and
 * tap climbs to the nearest clickable ancestor so a row can be hit by its label. The rest wait on
 * time or on a dialog's content, sign a user in afresh, and lay views out at a fixed size so lists
 * bind their rows.
 */
package com.valviro.ljh.vip;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.login.activity.LoginActivity;

import android.widget.EditText;

import app.util.AppUtils;
import com.valviro.ljh.bean.UserInfoBean;
import org.litepal.crud.DataSupport;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the VIP, rights, invitation and application tests. */
public abstract class VipScreens extends AppTest {

    /** Runs the main looper for a while, for answers whose absence is what a test looks at. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition only becomes true as time passes, which turns waitFor into a timed run.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the app's two-button dialog (DialogHelper) with this content and returns it. */
    public static Dialog dialogSaying(String content) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dismissed dialog can still be the latest one, so isShowing keeps a closed dialog
            // from matching.
            if (d == null || !d.isShowing()) return false;
            View text = d.findViewById(R.id.tv_content);
            // A dialog without a tv_content text view never matches.
            return text instanceof TextView && content.equals(((TextView) text).getText().toString());
        });
        // Returns the latest dialog, which the wait has just seen showing this content.
        return ShadowDialog.getLatestDialog();
    }

    /** The first shown view in a tree whose text equals {@code text}, laid out so it can be tapped. */
    public static View withText(View root, String text) {
        View found = find(root, text);
        assertTrue("no view shows " + text, found != null);
        return found;
    }

    /** Whether a shown view in the tree has the text {@code text}. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Taps the row showing {@code text}: the nearest view around it that takes taps. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
    }

    private static View find(View view, String text) {
        // A hidden or gone view cuts off its whole subtree, so text inside hidden parts is never
        // found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match is on the exact text, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The search is depth-first in child order, and the first match in that order
                // wins.
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs the stored user out (as the app's logout leaves it) and logs another one in. */
    public static String switchTo(String mobile) {
        // Deleting the stored user rows is the sign-out, so the next login starts with no user
        // stored.
        DataSupport.deleteAll(UserInfoBean.class);
        return login(mobile);
    }

    /** Signs the stored user out and logs in like {@link #login(String)}, with a referee's id typed in the invitation field. */
    public static String loginInvitedBy(String mobile, String refereeId) {
        DataSupport.deleteAll(UserInfoBean.class);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edt_referee)).setText(refereeId);
        click(activity.findViewById(R.id.tv_get_auth_code));
        waitFor(() -> server.smsCode(mobile) != null);
        ((EditText) activity.findViewById(R.id.edt_authcode)).setText(server.smsCode(mobile));
        click(activity.findViewById(R.id.tv_protocol));
        click(activity.findViewById(R.id.btn_login));
        // Login counts as done once the stored user has the new mobile; the id is then read from
        // the server.
        waitFor(() -> AppUtils.findUser() != null && mobile.equals(AppUtils.findUser().getMobile()));
        return server.userIdOf(mobile);
    }

    /** Lays a view tree out on a phone-sized screen, so lists bind their rows. */
    public static void layout(View view) {
        // Width is exactly 1080, and height may reach four screens, so a list can bind more rows
        // than one screen would hold.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.AT_MOST));
        // Uses the measured height, so the view is placed at the size the measure pass gave it.
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}
