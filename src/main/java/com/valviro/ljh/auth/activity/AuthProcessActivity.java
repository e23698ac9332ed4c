/*
 * Static screen that explains the trade-certification steps. start launches it through
 * AppUtils.startActivitySafely, and the back button is its only interaction.
 */
package com.valviro.ljh.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;

import app.util.AppUtils;
import app.util.StatusBarUtils;

/**
 * 交易认证流程说明：身份认证 → 店铺认证 → 收款账户 → 提交审核
 */
public class AuthProcessActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AuthProcessActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_process);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        // Binding must follow setContentView, because the binder looks up iv_back in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // A click on the back icon behaves exactly like the system back key.
        onBackPressed();
    }
}
