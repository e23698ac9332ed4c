/*
 * Shows the page reached after a verified payment, titled with pay_result. The back arrow and the
 * return-home button both just call onBackPressed, while the view-order button opens the bought
 * list and closes this page.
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
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;//标题

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        initTitle();
    }

    /**
     * 设置标题
     */
    private void initTitle() {
        tvTitle.setText(R.string.pay_result);
    }

    @OnClick({R.id.iv_back, R.id.btn_view_order, R.id.btn_return_home_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and return-home share one case, so both leave this page the same way.
            case R.id.iv_back:
            case R.id.btn_return_home_page:
                onBackPressed();
                break;
            case R.id.btn_view_order:
                // Finishing here means that going back from the bought list does not return to
                // this page.
                MyBoughtActivity.start(getActivity());
                finish();
                break;
        }
    }

    /**
     * 打开支付结果页
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        // No extras are passed, so the page depends on nothing from its caller.
        Intent intent = new Intent(context, PayResultActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }
}
