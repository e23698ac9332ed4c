/*
 * Shows the outcome of a withdrawal from the extras WithdrawActivity sends: the amount with a ¥
 * prefix, a title chosen by the type extra, and the account label. The back icon and btn_konw both
 * just go back.
 */
package com.valviro.ljh.withdraw.activity;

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

public class WithdrawResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_withdraw_amount)
    public TextView tvWithdrawAmount;

    @BindView(R.id.tv_account)
    public TextView tvAccount;

    @BindView(R.id.tv_withdraw_title)
    public TextView tvWithdrawTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_result);
        StatusBarUtils.applyDefault(this);
        ButterKnife.bind(this);
        showResult();
    }

    private void showResult() {
        tvTitle.setText(R.string.withdraw_status);

        // A missing type reads as 0 and shows the Alipay title; any other value, such as the 1
        // that WithdrawActivity sends, shows the WeChat title.
        int type = getIntent().getIntExtra("type", 0);
        String amount = getIntent().getStringExtra("amount");
        String account = getIntent().getStringExtra("account");

        tvWithdrawAmount.setText("¥" + AppUtils.formatNumber(amount));
        if (type == 0) {
            tvWithdrawTitle.setText(R.string.withdraw_alipay);
        } else {
            tvWithdrawTitle.setText(R.string.withdraw_wechat);
        }
        // A missing account extra passes null, so the view shows no text.
        tvAccount.setText(account);
    }

    @OnClick({R.id.btn_konw, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_konw:
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
