/*
 * A form screen for two relatives' name, mobile number and relation. It is prefilled from an
 * OptionalInfoBean in the "kinsfolk" extra and submitted through OptionalInfoPresenter. The bean's
 * status governs editing: "1" locks every field and hides submit, and "2" shows the reason and
 * allows resubmission. Any other status blocks submit in onClick, while no bean at all allows a
 * new entry. On submit, validateInputs runs and then submit builds a map with type "1" and
 * detaches btnSubmit's listener until a reply. Success posts an OptionalSubmitEvent on EventBus
 * and goes back; failures restore the listener and show a toast.
 */
package com.valviro.ljh.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OptionalInfoBean;
import com.valviro.ljh.bean.OptionalSubmitEvent;
import com.valviro.ljh.common.activity.BaseActivity;

import app.auth.presenter.OptionalInfoPresenter;
import app.auth.view.OptionalInfoView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class KinsfolkAuthActivity extends BaseActivity implements View.OnClickListener, OptionalInfoView {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_name_one)
    public EditText edtNameOne;
    @BindView(R.id.edt_tel_one)
    public EditText edtTelOne;
    @BindView(R.id.edt_relation_one)
    public EditText edtRelationOne;
    @BindView(R.id.edt_name_two)
    public EditText edtNameTwo;
    @BindView(R.id.edt_tel_two)
    public EditText edtTelTwo;
    @BindView(R.id.edt_relation_two)
    public EditText edtRelationTwo;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.tv_reason)
    public TextView tvReason;

    /**
     * Created on the first submit, then detached and cleared in onDestroy.
     */
    public OptionalInfoPresenter kinsfolkPresenter;
    /**
     * Null when the screen starts without the extra. When present, its id is sent so the existing
     * entry is updated.
     */
    public OptionalInfoBean kinsfolkInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinsfolk_auth);
        // Binding must happen before bindKinsfolkInfo, which writes to the bound fields.
        ButterKnife.bind(this);
        bindKinsfolkInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (kinsfolkPresenter != null) {
            kinsfolkPresenter.detachView();
            kinsfolkPresenter = null;
        }
    }

    private void bindKinsfolkInfo() {
        tvTitle.setText(R.string.optional_info);

        Intent intent = getIntent();
        kinsfolkInfo = intent.getParcelableExtra("kinsfolk");
        // The rejection reason shows only when the trimmed status is "2" and the reason is
        // non-empty.
        if (kinsfolkInfo != null && AppUtils.trimSafe(kinsfolkInfo.getStatus()).equals("2") && !TextUtils.isEmpty(kinsfolkInfo.getReason())) {
            tvReason.setText(getString(R.string.reason, AppUtils.trimSafe(kinsfolkInfo.getReason())));
            tvReason.setVisibility(View.VISIBLE);
        }
        if (kinsfolkInfo != null) {
            edtNameOne.setText(AppUtils.trimSafe(kinsfolkInfo.getRelative1Name()));
            edtTelOne.setText(AppUtils.trimSafe(kinsfolkInfo.getRelative1Mobile()));
            edtRelationOne.setText(AppUtils.trimSafe(kinsfolkInfo.getRelative1()));
            edtNameTwo.setText(AppUtils.trimSafe(kinsfolkInfo.getRelative2Name()));
            edtTelTwo.setText(AppUtils.trimSafe(kinsfolkInfo.getRelative2Mobile()));
            edtRelationTwo.setText(AppUtils.trimSafe(kinsfolkInfo.getRelative2()));
            // Places the cursor at the end of the prefilled first name.
            AppUtils.focusEditTextEnd(edtNameOne);
            // Status "1" makes the form read-only and removes the submit button.
            if (AppUtils.trimSafe(kinsfolkInfo.getStatus()).equals("1")) {
                edtNameOne.setEnabled(false);
                edtTelOne.setEnabled(false);
                edtRelationOne.setEnabled(false);
                edtNameTwo.setEnabled(false);
                edtTelTwo.setEnabled(false);
                edtRelationTwo.setEnabled(false);
                btnSubmit.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.btn_submit, R.id.iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submit is ignored silently unless there is no bean or its status is "2". For
                // example, status "1" or "0" returns with no toast.
                if (kinsfolkInfo != null && !AppUtils.trimSafe(kinsfolkInfo.getStatus()).equals("2")) {
                    return;
                }
                if (validateInputs()) {
                    submit();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private boolean validateInputs() {
        // Checks run in field order, and the first failure shows its own toast and stops. Names
        // and relations only have to be non-empty, so whitespace passes. Mobiles only need at
        // least 11 characters: "1380013800" has 10 characters and fails.
        if (edtNameOne.getText().toString().length() == 0) {
            AppUtils.showToastRes(KinsfolkAuthActivity.this, R.string.input_kinsfolk_one_name);
            return false;
        }
        if (edtTelOne.getText().toString().length() < 11) {
            AppUtils.showToastRes(KinsfolkAuthActivity.this, R.string.input_kinsfolk_one_mobile);
            return false;
        }
        if (edtRelationOne.getText().toString().length() == 0) {
            AppUtils.showToastRes(KinsfolkAuthActivity.this, R.string.input_kinsfolk_one_relation);
            return false;
        }

        if (edtNameTwo.getText().toString().length() == 0) {
            AppUtils.showToastRes(KinsfolkAuthActivity.this, R.string.input_kinsfolk_two_name);
            return false;
        }
        if (edtTelTwo.getText().toString().length() < 11) {
            AppUtils.showToastRes(KinsfolkAuthActivity.this, R.string.input_kinsfolk_two_mobile);
            return false;
        }
        if (edtRelationTwo.getText().toString().length() == 0) {
            AppUtils.showToastRes(KinsfolkAuthActivity.this, R.string.input_kinsfolk_two_relation);
            return false;
        }

        return true;
    }

    private void submit() {
        // When offline, nothing happens and no toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (kinsfolkPresenter == null) {
                kinsfolkPresenter = new OptionalInfoPresenter(this);
            }
            Map<String, String> postMap = new HashMap<>();
            if (kinsfolkInfo != null) {
                postMap.put("id", kinsfolkInfo.getId());
            }
            // Type "1" is sent with every submission from this screen.
            postMap.put("type", "1");
            postMap.put("relative1Name", edtNameOne.getText().toString());
            postMap.put("relative1Mobile", edtTelOne.getText().toString());
            postMap.put("relative1", edtRelationOne.getText().toString());
            postMap.put("relative2Name", edtNameTwo.getText().toString());
            postMap.put("relative2Mobile", edtTelTwo.getText().toString());
            postMap.put("relative2", edtRelationTwo.getText().toString());
            DialogHelper.getInstance().showLoading(this);
            // Removing the listener stops repeat submits while the request runs.
            // submitOptionalInfoResult on no data and requestFailureWithCode reattach it with this
            // activity.
            btnSubmit.setOnClickListener(null);
            kinsfolkPresenter.requestSubmitOptionalInfo(AppUtils.addCommonParams(this, postMap));
        }
    }

    /**
     * Required by OptionalInfoView; this screen only submits, so the fetch result is not handled
     * here.
     */
    @Override
    public void getOptionalInfoResult(ObjModeBean<OptionalInfoBean> response) {

    }

    @Override
    public void submitOptionalInfoResult(ObjModeBean<OptionalInfoBean> response) {
        DialogHelper.getInstance().dismissLoading();
        // Success means the response carries data; otherwise the server message is shown and the
        // user can submit again.
        if (response.getData() != null) {
            OptionalSubmitEvent submitEvent = new OptionalSubmitEvent();
            submitEvent.setOptionalInfo(response.getData());
            // The event carries the returned bean to subscribers before the screen closes.
            EventBus.getDefault().post(submitEvent);
            onBackPressed();
        } else {
            btnSubmit.setOnClickListener(this);
            AppUtils.showToast(this, response.getMsg());
        }
    }

    @Override
    public void requestFailureWithCode(int code, String errMsg) {
        DialogHelper.getInstance().dismissLoading();
        btnSubmit.setOnClickListener(this);
        AppUtils.showToast(this, errMsg);
    }

    public static void start(Context context, OptionalInfoBean optionalInfo) {
        Intent intent = new Intent(context, KinsfolkAuthActivity.class);
        // With no bean, the extra is left out, so kinsfolkInfo is null and the form starts empty
        // and editable.
        if (optionalInfo != null) {
            intent.putExtra("kinsfolk", optionalInfo);
        }
        AppUtils.startActivitySafely(context, intent);
    }
}
