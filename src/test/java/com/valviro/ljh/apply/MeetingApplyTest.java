package com.valviro.ljh.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alipay.sdk.app.PayTask;
import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.ApplyCYMeetingActivity;
import com.valviro.ljh.main.activity.CYMeetingActivity;
import com.valviro.ljh.vip.VipScreens;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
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
        assertEquals(mobile, apply.edtMobile.getText().toString());
        click(apply.sdvApply);
        assertEquals(apply.getString(R.string.hint_input_name), ShadowToast.getTextOfLatestToast());

        apply.edtName.setText("李四");
        click(apply.sdvApply);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        CYMeetingActivity meeting = next(apply, CYMeetingActivity.class);
        assertEquals("李四", meeting.tvName.getText().toString());
        waitFor(() -> meeting.conferenceAdapter.dataList.size() == 1);
        layout(meeting.srvItem);
        tap(meeting.srvItem, "年度行业大会");

        click(meeting.btnPay);
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.ll_alipay));
        PayTask.answerWith(null);
        String before = PayTask.getLastOrderInfo();
        click(pay.findViewById(R.id.btn_pay));
        waitFor(() -> PayTask.getLastOrderInfo() != null && !PayTask.getLastOrderInfo().equals(before));
        assertTrue(PayTask.getLastOrderInfo(), PayTask.getLastOrderInfo().contains("total_amount=199.00"));

        List<Map<String, Object>> orders = server.payments("meeting");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("李四", order.get("nickname"));
        assertEquals(mobile, order.get("mobile"));
        assertEquals("1", order.get("config_id"));
        assertEquals("0", order.get("paid"));
    }
}
