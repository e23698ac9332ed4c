/*
 * Shows the current user's CA details from the shared AppUtils.authInfoBackup object rather than
 * from Intent extras. onCreate binds the views and calls adjustTitle, which pushes the title bar
 * below the status bar and then calls fillData. fillData computes a score for the progress ring
 * and fills the text fields through AppUtils formatting helpers. It also builds a numbered list of
 * violation records. The back icon is the only handled click.
 */
package com.valviro.ljh.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ViolationRecordBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.CircleProgressBar;

import app.util.AppUtils;

/**
 * CA信息界面
 */
public class CaInfoActivity extends BaseActivity {
    @BindView(R.id.tv_warranty)
    public TextView tvWarranty;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.tv_ca_no)
    public TextView tvCaNo;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_bank_card_no)
    public TextView tvBankCardNo;
    @BindView(R.id.tv_violation_record)
    public TextView tvViolationRecord;
    @BindView(R.id.tv_valid_date)
    public TextView tvValidDate;
    @BindView(R.id.pb_score)
    public CircleProgressBar pbScore;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_auth_time)
    public TextView tvAuthTime;


    /*
     *
     * @描述: 调整标题
     *
     **/
    private void adjustTitle() {
        // The cast requires rl_title to sit directly inside a LinearLayout in activity_ca_info.
        int statusHeight = AppUtils.getStatusBarHeight(this);
        ((LinearLayout.LayoutParams) rlTitle.getLayoutParams()).topMargin = statusHeight;
        fillData();
    }


    /**
     * 填充数据
     */
    private void fillData() {
        // With no backup set, every view keeps the text from the layout.
        if (AppUtils.authInfoBackup == null) return;
        // The score is the sum of the two integral values converted by AppUtils.toInt.
        int total = AppUtils.toInt(AppUtils.authInfoBackup.getIntegral()) + AppUtils.toInt(AppUtils.authInfoBackup.getIntegralExt());
        // Ring value is total*360/divisor with integer division, e.g. total 50 and divisor 200
        // gives 90. A divisor of zero or less falls back to 100 to avoid dividing by zero, so
        // total 7 gives 2520/100 = 25.
        if (AppUtils.defaultPageSize > 0) {
            pbScore.update(total * 360 / AppUtils.defaultPageSize);
        } else
            pbScore.update(total * 360 / 100);
        // Appending an empty string turns the int into text, because setText(int) would be read as
        // a resource id.
        tvScore.setText(total + "");
        tvAuthTime.setText(getString(R.string.auth_time,AppUtils.trimSafe(AppUtils.authInfoBackup.getCreateTime())));
        tvCaNo.setText(AppUtils.trimSafe(AppUtils.authInfoBackup.getUserId()));
        tvName.setText(AppUtils.trimSafe(AppUtils.authInfoBackup.getName()));
        tvMobile.setText(AppUtils.formatMobile(AppUtils.authInfoBackup.getMobile()));
        tvBankCardNo.setText(AppUtils.maskMiddle(AppUtils.authInfoBackup.getCardNo()));
        tvWarranty.setText(AppUtils.trimSafe(AppUtils.authInfoBackup.getBond()));
        tvValidDate.setText(AppUtils.trimSafe(AppUtils.authInfoBackup.getEndTime()));
        if (AppUtils.authInfoBackup.getViolateList() != null && AppUtils.authInfoBackup.getViolateList().size() > 0) {
            StringBuffer violatedRecord = new StringBuffer();
            for (int i = 0; i < AppUtils.authInfoBackup.getViolateList().size(); i++) {
                ViolationRecordBean viorationRecordBean = AppUtils.authInfoBackup.getViolateList().get(i);
                // Each entry reads as "1、record", five '\r' characters, the create time and a
                // blank line, numbered from 1.
                violatedRecord.append((i + 1) + "、");
                violatedRecord.append(AppUtils.trimSafe(viorationRecordBean.getRecord()));
                violatedRecord.append("\r\r\r\r\r");
                violatedRecord.append(viorationRecordBean.getCreateTime());
                violatedRecord.append("\n\n");
            }
            tvViolationRecord.setText(violatedRecord.toString());
        } else tvViolationRecord.setText(R.string.nothing);
    }

    /**
     * No extras are passed, so authInfoBackup must be set before launch for any data to appear.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CaInfoActivity.class);
        AppUtils.startActivitySafely(context, starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ca_info);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because adjustTitle and fillData use the bound views.
        adjustTitle();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
