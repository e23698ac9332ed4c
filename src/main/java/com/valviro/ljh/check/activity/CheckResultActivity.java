/*
 * Shows one phone check record passed in the Intent and, for a freshly finished check, uploads it
 * to the user's account. onCreate finds the views, reads the record, and then calls showRecord.
 * showRecord fills a device-info block and two result sections, then sets a summary from the
 * abnormal counts that addReport returns for each section. saveReport builds the request map and
 * hands it to SaveCheckPresenter, which answers through saveCheckResult or requestFailureWithCode;
 * both close the loading dialog opened before the call. onDestroy detaches the presenter if one
 * was created.
 */
package com.valviro.ljh.check.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.check.bean.CheckRecordBean;
import com.valviro.ljh.check.bean.CheckReportBean;
import com.valviro.ljh.common.activity.BaseActivity;

import app.check.presenter.SaveCheckPresenter;
import app.check.view.SaveCheckView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.NetworkUtils;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检测结果：显示一条检测记录（手机信息和各项结果）。
 * extras: "check_record" = CheckRecordBean；"save_report" = true 时是刚完成的检测，已登录则保存到当前账号。
 */
public class CheckResultActivity extends BaseActivity implements SaveCheckView {

    /**
     * Green is used for items reading "正常" and for an all-normal summary; red is used for counted
     * abnormal items and for a summary whose count is above zero.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#2ac69c");
    private static final int COLOR_ABNORMAL = Color.parseColor("#ff5339");

    /**
     * Set once in onCreate from the "check_record" extra; showRecord and saveReport both read it
     * and run only after the null check has passed.
     */
    public CheckRecordBean checkRecord;
    /**
     * Created only when saveReport gets past its login and network checks, so it stays null
     * otherwise and onDestroy skips the detach.
     */
    public SaveCheckPresenter savePresenter;

    TextView tvSummary;
    LinearLayout llInfo;
    TextView tvReportTitle;
    LinearLayout llReport;
    TextView tvManualTitle;
    LinearLayout llManualReport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result);
        StatusBarUtils.initStatusBar(this);
        tvSummary = findViewById(R.id.tv_summary);
        llInfo = findViewById(R.id.ll_info);
        tvReportTitle = findViewById(R.id.tv_report_title);
        llReport = findViewById(R.id.ll_report);
        tvManualTitle = findViewById(R.id.tv_manual_title);
        llManualReport = findViewById(R.id.ll_manual_report);
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());

        // A missing extra gives null; the early return keeps showRecord from dereferencing it, and
        // finish closes the empty screen after the toast.
        checkRecord = getIntent().getParcelableExtra("check_record");
        if (checkRecord == null) {
            AppUtils.showToast(this, "未查到记录");
            finish();
            return;
        }
        showRecord();
        // Saved once per finished check: a recreated screen does not upload it again.
        if (savedInstanceState == null && getIntent().getBooleanExtra("save_report", false)) {
            saveReport();
        }
    }

    private void showRecord() {
        addRow(llInfo, "品牌", checkRecord.getBrand());
        // The model falls back to phoneType when phoneName is null or empty, as TextUtils.isEmpty
        // treats both the same.
        addRow(llInfo, "型号", TextUtils.isEmpty(checkRecord.getPhoneName())
                ? checkRecord.getPhoneType() : checkRecord.getPhoneName());
        addRow(llInfo, "网络类型", checkRecord.getNetwork());
        addRow(llInfo, "运行内存", checkRecord.getRam());
        addRow(llInfo, "存储容量", checkRecord.getRom());
        addRow(llInfo, "IMEI", checkRecord.getImei());
        addRow(llInfo, "检测时间", checkRecord.getCreateTime());

        // Both sections add to one count: 2 abnormal automatic items plus 1 abnormal manual item
        // gives "检测完成，3项异常" in red, while 0 and 0 gives the green all-normal text.
        int abnormal = addReport(checkRecord.getCheckReport(), tvReportTitle, llReport);
        abnormal += addReport(checkRecord.getManualCheckReport(), tvManualTitle, llManualReport);
        tvSummary.setText(abnormal == 0 ? "检测完成，各项正常" : "检测完成，" + abnormal + "项异常");
        tvSummary.setTextColor(abnormal == 0 ? COLOR_NORMAL : COLOR_ABNORMAL);
    }

    /**
     * Adds one row per item and hides the section when the list is empty. Returns the number of
     * checked items whose value is not "正常" ("未检测" items keep the default colour and are not counted).
     */
    private int addReport(List<CheckReportBean> report, TextView titleView, LinearLayout container) {
        if (report == null || report.isEmpty()) {
            titleView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            return 0;
        }
        int abnormal = 0;
        for (CheckReportBean item : report) {
            TextView valueView = addRow(container, item.getName(), item.getValue());
            // The constant is the receiver of equals, so a null value does not throw; it matches
            // neither label, so it is coloured red and counted.
            if ("正常".equals(item.getValue())) {
                valueView.setTextColor(COLOR_NORMAL);
            } else if (!"未检测".equals(item.getValue())) {
                valueView.setTextColor(COLOR_ABNORMAL);
                abnormal++;
            }
        }
        return abnormal;
    }

    private TextView addRow(LinearLayout container, String name, String value) {
        // The row is inflated with the container as parent but not attached, so it gets the
        // container's layout params; addView then appends it, and rows show in call order.
        View itemView = getLayoutInflater().inflate(R.layout.item_check_result, container, false);
        ((TextView) itemView.findViewById(R.id.tv_result_title)).setText(AppUtils.trimSafe(name));
        TextView valueView = itemView.findViewById(R.id.tv_result_value);
        valueView.setText(AppUtils.trimSafe(value));
        container.addView(itemView);
        // Only the value view is returned so addReport can colour it; the info rows ignore it and
        // keep the layout's colour.
        return valueView;
    }

    /**
     * Saving needs a logged-in user; without one a toast says so and nothing is sent.
     */
    private void saveReport() {
        // Login is checked before the network, so a logged-out user who is offline sees only the
        // login message.
        if (AppUtils.findUser() == null) {
            AppUtils.showToast(this, getString(R.string.login_first));
            return;
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            AppUtils.showToast(this, getString(R.string.network_error));
            return;
        }
        savePresenter = new SaveCheckPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("phoneType", AppUtils.trimSafe(checkRecord.getPhoneType()));
        params.put("brand", AppUtils.trimSafe(checkRecord.getBrand()));
        params.put("ram", AppUtils.trimSafe(checkRecord.getRam()));
        params.put("rom", AppUtils.trimSafe(checkRecord.getRom()));
        params.put("phoneName", AppUtils.trimSafe(checkRecord.getPhoneName()));
        params.put("network", AppUtils.trimSafe(checkRecord.getNetwork()));
        // report is always sent as JSON, and Gson writes a null list as "null"; manualReport and
        // imei are left out of the map when absent, and imei is sent untrimmed.
        params.put("report", new Gson().toJson(checkRecord.getCheckReport()));
        if (checkRecord.getManualCheckReport() != null) {
            params.put("manualReport", new Gson().toJson(checkRecord.getManualCheckReport()));
        }
        if (!TextUtils.isEmpty(checkRecord.getImei())) {
            params.put("imei", checkRecord.getImei());
        }
        DialogHelper.getInstance().showLoading(this);
        // The map goes through AppUtils.addCommonParams before the presenter sends it; the dialog
        // opened just above is closed by whichever callback arrives.
        savePresenter.saveCheck(AppUtils.addCommonParams(this, params));
    }

    @Override
    public void saveCheckResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(this, "保存成功");
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(this, msg);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.slideLeftTransition(this);
    }

    @Override
    public void onDestroy() {
        // savePresenter is non-null only when a save was started, and it is cleared after
        // detachView.
        super.onDestroy();
        if (savePresenter != null) {
            savePresenter.detachView();
            savePresenter = null;
        }
    }
}
