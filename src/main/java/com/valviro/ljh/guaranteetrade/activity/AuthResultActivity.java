/*
 * Shows the outcome after a successful identity verification, setting the title and closing when
 * either the back icon or the OK button is tapped.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;

import app.util.AppUtils;
import app.util.StatusBarUtils;

/**
 * 实名认证成功的结果
 */

public class AuthResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_result);

        StatusBarUtils.initStatusBar(this);
        // Binding follows setContentView so that initView can write to tvTitle.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.auth_result);
    }

    /**
     * AuthActivity calls this after a successful verification and then finishes itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AuthResultActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @OnClick({R.id.iv_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same onBackPressed call, so the two controls behave
            // alike.
            case R.id.iv_back:
            case R.id.btn_ok:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
