/*
 * Fills and submits each campaign form as the host would start it, then checks what the server
 * received. form builds the screen and declines the location prompt if one is showing. It then
 * waits for the region, so every form is ready before its mobile number is typed. submit counts
 * the server's applications of one kind, taps apply and waits for exactly one more. The same
 * short-number refusal and the same region are checked on every form.
 */
package com.valviro.ljh.apply;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.ApplyCommonActivity;
import com.valviro.ljh.main.activity.ApplyTradeGroupActivity;
import com.valviro.ljh.main.activity.DyApplyActivity;
import com.valviro.ljh.main.activity.JGJApplyActivity;
import com.valviro.ljh.main.activity.LockApplyActivity;
import com.valviro.ljh.vip.VipScreens;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J51a: the campaign application forms (generic, Douyin, custody-lock group, lock-factory rental,
 * trade group). No menu of this version leads to them: the host starts each one.
 */
public class CampaignApplyTest extends VipScreens {

    /** Opens a form as the host would, past the location question (declined), with its region filled. */
    private static Activity form(Class<? extends Activity> screen, Intent intent) {
        Activity form = Robolectric.buildActivity(screen, intent).setup().get();
        // The location prompt may appear late or not at all, so the looper settles first and each
        // condition below is checked before clicking.
        settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is cancelled only when it is showing and its text is the location question.
        // This avoids clicking a stale dialog or one that has no content view.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_content) != null
                && form.getString(R.string.apply_location_tips).equals(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString())) {
            click(dialog.findViewById(R.id.btn_cancel));
        }
        TextView region = form.findViewById(R.id.tv_region);
        waitFor(() -> region.getText().length() > 0);
        return form;
    }

    /** Submits a filled form and returns what the server received under {@code kind}. */
    private static Map<String, Object> submit(Activity form, String kind) {
        int before = server.applications(kind).size();
        click(form.findViewById(R.id.sdv_apply));
        // Submission is asynchronous, so the wait is for the count to grow by exactly one; the
        // newest entry is then this form's.
        waitFor(() -> server.applications(kind).size() == before + 1);
        List<Map<String, Object>> sent = server.applications(kind);
        return sent.get(sent.size() - 1);
    }

    @Test
    public void eachFormSendsMobileAndRegion() {
        String mobile = newMobile();
        login(mobile);
        // The extras set the type sent to the server as "type", ask for the region through
        // need_area, and give the colours the form is drawn with.
        Intent generic = new Intent(RuntimeEnvironment.getApplication(), ApplyCommonActivity.class)
                .putExtra("type", "3").putExtra("need_area", "1").putExtra("bg_color", "#FFFFFF")
                .putExtra("solid_color", "#FFFFFF").putExtra("stroke_color", "#333333");
        Activity common = form(ApplyCommonActivity.class, generic);
        EditText phone = common.findViewById(R.id.edt_mobile);
        // One digit short, so the mobile check refuses the number before any request.
        phone.setText(mobile.substring(1));
        click(common.findViewById(R.id.sdv_apply));
        assertEquals(common.getString(R.string.agent_mobile), ShadowToast.getTextOfLatestToast());
        phone.setText(mobile);
        Map<String, Object> sent = submit(common, "applyFor/submit");
        assertEquals("3", sent.get("type"));
        assertEquals(mobile, sent.get("mobile"));
        assertEquals("北京市,北京市,东城区", sent.get("address"));

        // Each remaining form is paired with the kind under which the server files its
        // applications.
        Object[][] forms = {
                {DyApplyActivity.class, "applyFor/douyin"},
                {JGJApplyActivity.class, "applyFor/custodyLockgroup"},
                {LockApplyActivity.class, "applyFor/rental"},
                {ApplyTradeGroupActivity.class, "applyFor/trade"}};
        for (Object[] f : forms) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) f[0];
            Activity form = form(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
            EditText own = form.findViewById(R.id.edt_mobile);
            own.setText(mobile.substring(1));
            click(form.findViewById(R.id.sdv_apply));
            // The screen's simple name is passed as the assertion message, so a failure shows
            // which form broke.
            assertEquals(screen.getSimpleName(), form.getString(R.string.agent_mobile), ShadowToast.getTextOfLatestToast());
            own.setText(mobile);
            Map<String, Object> got = submit(form, (String) f[1]);
            assertEquals(screen.getSimpleName(), mobile, got.get("mobile"));
            assertEquals(screen.getSimpleName(), "北京市,北京市,东城区", got.get("address"));
        }
    }
}
