/*
 * Signs up for meetings through four forms and checks the orders the server records. The chosen
 * package or configured price is sent to payment. Alipay is stubbed through PayTask.answerWith,
 * and WeChat is absent under Robolectric. The order is therefore created with paid "0" whichever
 * method is chosen. The package screen loads its list asynchronously, and payDialog waits for the
 * pay dialog, so each step waits before its next tap.
 */
package com.valviro.ljh.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.ApplyCYMeetingActivity;
import com.valviro.ljh.main.activity.ApplyCommonMeetingActivity;
import com.valviro.ljh.main.activity.ApplyMeetingActivity;
import com.valviro.ljh.main.activity.ApplyTrainingActivity;
import com.valviro.ljh.main.activity.CYMeetingActivity;
import com.valviro.ljh.vip.VipScreens;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * J51b: sign up for a meeting and pay for the chosen package; payment answers unpaid. No menu of
 * this version leads to the sign-up: the host starts it.
 */
public class MeetingApplyTest extends VipScreens {

    @Test
    public void signUpCreatesUnpaidConferenceOrder() {
        String mobile = newMobile();
        login(mobile);
        ApplyCYMeetingActivity apply = Robolectric.buildActivity(ApplyCYMeetingActivity.class).setup().get();
        // The mobile number is prefilled from the logged-in user and the name is empty, so the
        // first submit stops at the name hint.
        assertEquals(mobile, apply.edtMobile.getText().toString());
        click(apply.sdvApply);
        assertEquals(apply.getString(R.string.hint_input_name), ShadowToast.getTextOfLatestToast());

        apply.edtName.setText("李四");
        click(apply.sdvApply);
        // Opening the package screen is delayed, so 300 ms of looper time is advanced before next
        // looks for it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        CYMeetingActivity meeting = next(apply, CYMeetingActivity.class);
        assertEquals("李四", meeting.tvName.getText().toString());
        waitFor(() -> meeting.conferenceAdapter.dataList.size() == 1);
        // Laying out the list gives it child views, so tap can find the package by its title.
        layout(meeting.srvItem);
        tap(meeting.srvItem, "年度行业大会");

        click(meeting.btnPay);
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.ll_alipay));
        // The stubbed PayTask answers with null, which leaves the order unpaid, as checked below.
        PayTask.answerWith(null);
        // The previous order string is kept so the wait below detects the string this payment
        // produces.
        String before = PayTask.getLastOrderInfo();
        click(pay.findViewById(R.id.btn_pay));
        waitFor(() -> PayTask.getLastOrderInfo() != null && !PayTask.getLastOrderInfo().equals(before));
        // The order string carries the package's price, formatted with two decimals as 199.00.
        assertTrue(PayTask.getLastOrderInfo(), PayTask.getLastOrderInfo().contains("total_amount=199.00"));

        List<Map<String, Object>> orders = server.payments("meeting");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("李四", order.get("nickname"));
        assertEquals(mobile, order.get("mobile"));
        // config_id is the tapped package's, and paid "0" records that the null answer did not
        // pay.
        assertEquals("1", order.get("config_id"));
        assertEquals("0", order.get("paid"));
    }

    /** ApplyTraining opens the same package screen; a package must be chosen, and WeChat, not installed here, leaves the order unpaid. */
    @Test
    public void trainingSignUpNeedsPackageAndLeavesOrderUnpaid() {
        String mobile = newMobile();
        login(mobile);
        ApplyTrainingActivity apply = Robolectric.buildActivity(ApplyTrainingActivity.class).setup().get();
        apply.edtName.setText("王五");
        apply.edtMobile.setText(mobile.substring(1));
        click(apply.sdvApply);
        assertEquals(apply.getString(R.string.agent_mobile), ShadowToast.getTextOfLatestToast());

        apply.edtMobile.setText(mobile);
        click(apply.sdvApply);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        CYMeetingActivity meeting = next(apply, CYMeetingActivity.class);
        waitFor(() -> meeting.conferenceAdapter.dataList.size() == 1);
        click(meeting.btnPay);
        // Paying before a package is tapped only toasts; no dialog opens.
        assertEquals("请先选择会议套餐", ShadowToast.getTextOfLatestToast());

        layout(meeting.srvItem);
        tap(meeting.srvItem, "年度行业大会");
        click(meeting.btnPay);
        // The order is created before WeChat is called, so it is counted even though payment
        // cannot start.
        int before = server.payments("meeting").size();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay));
        // With no WeChat here, the toast is uninstall_wechat, yet the order was already recorded.
        waitFor(() -> meeting.getString(R.string.uninstall_wechat).equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> orders = server.payments("meeting");
        assertEquals(before + 1, orders.size());
        assertEquals("王五", orders.get(orders.size() - 1).get("nickname"));
        assertEquals("0", orders.get(orders.size() - 1).get("paid"));
    }

    /** The two meeting forms load the meeting's price, then order it: WeChat (not installed) on one, Alipay (unpaid) on the other. */
    @Test
    public void meetingFormsOrderAtConfiguredPrice() {
        String mobile = newMobile();
        login(mobile);
        ApplyMeetingActivity meeting = Robolectric.buildActivity(ApplyMeetingActivity.class).setup().get();
        assertEquals(mobile, meeting.edtMobile.getText().toString());
        click(meeting.sdvApply);
        assertEquals(meeting.getString(R.string.hint_input_name), ShadowToast.getTextOfLatestToast());
        meeting.edtName.setText("赵六");
        int before = server.payments("meeting").size();
        click(meeting.sdvApply);
        // The pay dialog opens only after the meeting's price arrives, and shows it as ¥199.
        Dialog pay = payDialog();
        assertEquals("¥199", ((TextView) pay.findViewById(R.id.tv_amount)).getText().toString());
        click(pay.findViewById(R.id.btn_pay));
        waitFor(() -> meeting.getString(R.string.uninstall_wechat).equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> orders = server.payments("meeting");
        assertEquals(before + 1, orders.size());
        assertEquals("赵六", orders.get(orders.size() - 1).get("nickname"));

        // This form is styled from colour extras, which the host passes when starting it.
        Intent colours = new Intent(RuntimeEnvironment.getApplication(), ApplyCommonMeetingActivity.class)
                .putExtra("bg_color", "#FFFFFF").putExtra("solid_color", "#FFFFFF").putExtra("stroke_color", "#333333");
        ApplyCommonMeetingActivity common = Robolectric.buildActivity(ApplyCommonMeetingActivity.class, colours).setup().get();
        common.edtName.setText("赵六");
        common.edtMobile.setText(mobile.substring(1));
        click(common.sdvApply);
        assertEquals(common.getString(R.string.agent_mobile), ShadowToast.getTextOfLatestToast());
        common.edtMobile.setText(mobile);
        click(common.sdvApply);
        pay = payDialog();
        click(pay.findViewById(R.id.ll_alipay));
        PayTask.answerWith(null);
        String last = PayTask.getLastOrderInfo();
        click(pay.findViewById(R.id.btn_pay));
        waitFor(() -> PayTask.getLastOrderInfo() != null && !PayTask.getLastOrderInfo().equals(last));
        assertTrue(PayTask.getLastOrderInfo(), PayTask.getLastOrderInfo().contains("total_amount=199.00"));
        orders = server.payments("meeting");
        // Both forms in this test added one order each, so there are two more than at the start.
        assertEquals(before + 2, orders.size());
        assertEquals(mobile, orders.get(orders.size() - 1).get("mobile"));
        assertEquals("0", orders.get(orders.size() - 1).get("paid"));
    }

    /** Waits for the pay dialog that a meeting form opens once the meeting's price has come. */
    private static Dialog payDialog() {
        // The newest dialog counts only while it shows and contains a pay button, which sets it
        // apart from other dialogs the forms open.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btn_pay) != null;
        });
        return ShadowDialog.getLatestDialog();
    }
}
