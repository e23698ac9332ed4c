/*
 * Runs real-name verification from a name, an ID number, a mobile number and a verification code.
 * Tapping the get-code text checks that the number has 11 characters and, for a logged-in user,
 * asks AuthPresenter for a code. Success then starts a 60-second countdown that keeps the text
 * disabled. Tapping verify runs validateInputs, then submitAuth sends the trimmed values.
 * authResult posts a successful AuthEvent, opens AuthResultActivity and finishes. Failures from
 * either request close the loading dialog and show the message, and onDestroy detaches the
 * presenter and cancels the timer.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.AuthEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.view.ClearableEditTextWithIcon;

import app.presenter.AuthPresenter;
import app.trade.view.AuthView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证的activity
 */

public class AuthActivity extends BaseActivity implements AuthView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_name)
    public ClearableEditTextWithIcon edtName;
    @BindView(R.id.edt_id_no)
    public ClearableEditTextWithIcon edtIdNo;
    @BindView(R.id.edt_mobile)
    public ClearableEditTextWithIcon edtMobile;
    @BindView(R.id.edt_auth_code)
    public ClearableEditTextWithIcon edtAuthCode;
    @BindView(R.id.tv_get_auth_code)
    public TextView tvGetAuthCode;
    @BindView(R.id.btn_auth)
    public Button btnAuth;

    /**
     * Created by whichever request runs first and shared by both; detached and dropped in
     * onDestroy.
     */
    public AuthPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        StatusBarUtils.initStatusBar(this);

        // Bound after setContentView so the fields can be filled, and before initTitle writes to
        // tvTitle.
        ButterKnife.bind(this);

        initTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Cancelling stops pending ticks from updating tvGetAuthCode after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_auth, R.id.tv_get_auth_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_auth:
                if (validateInputs()) {
                    submitAuth();
                }
                break;
            case R.id.tv_get_auth_code:
                // Only the length of the untrimmed text is checked before a code is requested.
                if (edtMobile.getText().toString().length() != 11) {
                    AppUtils.showToastRes(this, R.string.hint_correct_mobile);
                } else {
                    requestAuthCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 申请验证码
     */
    private void requestAuthCode() {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(AuthActivity.this);
            return;
        }

        // This request carries only the trimmed number and, unlike submitAuth, does not pass
        // through addCommonParams.
        Map<String, String> params = new HashMap<>();
        params.put("mobileno", edtMobile.getText().toString().trim());

        if (presenter == null) {
            presenter = new AuthPresenter(AuthActivity.this);
        }
        presenter.loadAuthCode(params);
        DialogHelper.getInstance().showLoading(AuthActivity.this);
    }

    private void initTitle() {
        tvTitle.setText(R.string.real_name_auth);
    }

    /**
     * 验证输入
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            AppUtils.showToastRes(this, R.string.hint_real_name);
            return false;
        }

        String idNo = edtIdNo.getText().toString().trim();
        // The checks stop at the first failure: blank, then a length of 15 or 18, then the digit
        // pattern, and the checksum only at 18 characters. A 15-digit number is accepted on format
        // alone.
        if (TextUtils.isEmpty(idNo) || !(idNo.length() == 15 || idNo.length() == 18) || !checkIdNoFormat(idNo)
                || (idNo.length() == 18 && !checkIdNoChecksum(idNo))) {
            AppUtils.showToastRes(this, R.string.correct_id_no);
            return false;
        }

        // The length counts untrimmed text, so spaces count toward the 11.
        if (edtMobile.getText().toString().length() != 11) {
            AppUtils.showToastRes(this, R.string.hint_correct_mobile);
            return false;
        }

        if (edtAuthCode.getText().toString().length() == 0) {
            AppUtils.showToastRes(this, R.string.hint_auth_code);
            return false;
        }

        return true;
    }

    /**
     * 验证身份证的格式
     */
    private boolean checkIdNoFormat(String idNo) {
        // Accepts either 15 digits, or 17 digits followed by a digit or an X in either case.
        if (!idNo.matches("^\\d{15}$|^\\d{17}[0-9Xx]$")) {
            System.out.println("Format Error!");
            return false;
        }
        return true;
    }

    /**
     * 校验18位的身份证
     * 检查身份证的最后一位校验码
     */
    private boolean checkIdNoChecksum(String idNo) {
        // Precondition: idNo has 18 characters with the first 17 being digits, which
        // validateInputs ensures before calling.
        char[] charArray = idNo.toUpperCase().toCharArray();
        // The 17 weights line up with positions 0 to 16; the loop stops before the last character,
        // so each weight is used once.
        int[] valid = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] valCodeArr = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < charArray.length - 1; i++) {
            // Subtracting '0' turns each digit character into its numeric value.
            int num = charArray[i] - '0';
            sum += num * valid[i];
        }
        // The remainder 0 to 10 indexes the 11 check characters. For example, a weighted sum of 35
        // gives 35 % 11 = 2 and expects 'X', while a sum of 22 gives 0 and expects '1'.
        char valCode = valCodeArr[sum % 11];
        char lastChar = charArray[17];
        // In ASCII, subtracting 32 turns 'x' into 'X', so it can be compared with valCode.
        if (lastChar == 'x') {
            lastChar -= 32;
        }

        if (lastChar == valCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送认证
     */
    private void submitAuth() {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(AuthActivity.this);
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The ID number is upper-cased, so a trailing x is sent as X, and this request also gets
        // addCommonParams.
        params.put("cardNo", edtIdNo.getText().toString().trim().toUpperCase());
        params.put("name", edtName.getText().toString().trim());
        params.put("phone", edtMobile.getText().toString().trim());
        params.put("checkcode", edtAuthCode.getText().toString().trim());
        if (presenter == null) {
            presenter = new AuthPresenter(AuthActivity.this);
        }
        presenter.loadAuth(AppUtils.addCommonParams(AuthActivity.this, params));
        DialogHelper.getInstance().showLoading(AuthActivity.this);
    }

    /**
     * Runs for 60 seconds in 1-second steps and is started only from getAuthCodeResult.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the text disabled and shows whole seconds left; for example, 42,500
            // ms remaining becomes "42s" by integer division.
            tvGetAuthCode.setEnabled(false);
            tvGetAuthCode.setText(millisUntilFinished / 1000L + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the original label returns and the text can be tapped
            // again.
            tvGetAuthCode.setText(R.string.get_auth_code);
            tvGetAuthCode.setEnabled(true);
        }
    };

    @Override
    public void requestFailureWithCode(int resultCode, String desc) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(this, desc);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void authResult(ObjModeBean<String> obj) {
        DialogHelper.getInstance().dismissLoading();
        // Posting a successful AuthEvent lets subscribers react; finish then removes this form, so
        // going back from the result screen skips it.
        AuthEvent event = new AuthEvent();
        event.setSuccess(true);
        EventBus.getDefault().post(event);

        AuthResultActivity.start(getActivity());
        finish();
    }

    @Override
    public void getAuthCodeResult(ObjModeBean<String> obj) {
        // The countdown starts only after the code request succeeds, so a failed request leaves
        // the text enabled.
        DialogHelper.getInstance().dismissLoading();

        AppUtils.showToastRes(this, R.string.get_authcode_success);
        countDownTimer.start();
    }
}
