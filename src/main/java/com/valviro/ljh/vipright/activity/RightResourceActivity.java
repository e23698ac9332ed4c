/*
 * Screen where the signed-in user submits the edtQq text and a mobile number as a right request.
 * onCreate inflates the layout, binds views through ButterKnife and pre-fills the mobile number
 * from the stored user. A tap on btn_click validates both fields, and submit then lazily creates a
 * RightApplyPresenter and sends the parameters. The presenter answers through applyRightResult or
 * requestFailureWithCode, and both of those close the loading dialog; onDestroy detaches and drops
 * the presenter.
 */
package com.valviro.ljh.vipright.activity;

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
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;

import app.mvp.presenter2.RightApplyPresenter;
import app.mvp.view.RightApplyView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class RightResourceActivity extends BaseActivity implements RightApplyView, View.OnClickListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_qq)
    public EditText edtQq;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.btn_click)
    public Button btnClick;

    public RightApplyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_resource);
        StatusBarUtils.setupStatusBar(this);
        // Binding must follow setContentView so that the views exist, and it must precede
        // initView, which writes into the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void initView() {
        tvTitle.setText(R.string.info_enjoy_together);
        UserInfoBean userInfoBean = AppUtils.findUser();
        if (null != userInfoBean) {
            // When no user is stored, both fields start empty. Otherwise the mobile number is
            // filled in and focus moves to the end of edtQq.
            edtMobile.setText(AppUtils.trimSafe(userInfoBean.getMobile()));
            AppUtils.focusEditTextEnd(edtQq);
        }
    }

    @OnClick({R.id.back_button, R.id.btn_click})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.btn_click:
                // edtQq is trimmed, so input made only of spaces counts as empty. The mobile
                // number is not trimmed and only its length is checked: 10 characters is rejected,
                // while 11 or more passes.
                if (edtQq.getText().toString().trim().length() < 1) {
                    AppUtils.showToastRes(getActivity(), R.string.select_district);
                    return;
                }
                if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        // The presenter is created on the first submit and reused for retries after a failure;
        // onDestroy detaches it.
        if (presenter == null) {
            presenter = new RightApplyPresenter(this);
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", edtMobile.getText().toString());
        params.put("info", edtQq.getText().toString());
        params.put("type", "9");
        // 提交期间禁用按钮，失败后再恢复
        btnClick.setOnClickListener(null);
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.applyRight(params);
    }

    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, RightResourceActivity.class));
    }

    @Override
    public void applyRightResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        DialogHelper.getInstance().showSingleButtonDialog(getActivity(), getString(R.string.submit_success),
                TextUtils.isEmpty(objModeBean.getData())?getString(R.string.submit_success_tips):objModeBean.getData(), getString(R.string.confirm),
                v -> onBackPressed(),
                dialog -> onBackPressed());
    }

    @Override
    public void requestFailureWithCode(int resultCode, String errorMsg) {
        DialogHelper.getInstance().dismissLoading();
        // This reattaches the activity itself rather than a debouncing listener, so after a
        // failure repeated taps reach onClick unfiltered.
        btnClick.setOnClickListener(this);
        AppUtils.showToast(getActivity(), errorMsg);
    }
}
