/*
 * Shows a fixed list of check records handed in by the caller, and also provides the shared row
 * builder that CheckRecordActivity uses for its paged list. onCreate reads the parcelable list,
 * builds rows into the container, and shows the empty hint when the list is missing or empty.
 */
package com.valviro.ljh.check.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.check.bean.CheckRecordBean;
import com.valviro.ljh.common.activity.BaseActivity;

import app.util.AppUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测记录列表：同一IMEI查到多条记录时显示（extra "records" = ArrayList<CheckRecordBean>），点击一条打开检测结果
 */
public class CheckRecordListActivity extends BaseActivity {

    TextView tvTitle;
    TextView tvEmpty;
    LinearLayout llRecords;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record_list);
        StatusBarUtils.initStatusBar(this);
        tvTitle = findViewById(R.id.tv_title);
        tvEmpty = findViewById(R.id.tv_empty);
        llRecords = findViewById(R.id.ll_records);
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());

        tvTitle.setText("检测记录");
        ArrayList<CheckRecordBean> records = getIntent().getParcelableArrayListExtra("records");
        addRecords(this, llRecords, records);
        // Here the hint depends on the list that was passed in, because rows are built only once.
        tvEmpty.setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One row per record (model, IMEI, time); a tap opens CheckResultActivity with that record.
     */
    static void addRecords(Activity activity, LinearLayout container, List<CheckRecordBean> records) {
        // A null list adds nothing; each caller decides for itself whether to show the empty hint.
        if (records == null) {
            return;
        }
        for (CheckRecordBean record : records) {
            // attachToRoot is false so that the row gets layout params from the container, while
            // addView below attaches it exactly once.
            View itemView = activity.getLayoutInflater().inflate(R.layout.item_check_record, container, false);
            // The name falls back to phoneType when phoneName is null or empty, and the row shows
            // the brand, a space, then the chosen name.
            String name = TextUtils.isEmpty(record.getPhoneName()) ? record.getPhoneType() : record.getPhoneName();
            ((TextView) itemView.findViewById(R.id.tv_phone_name))
                    .setText(AppUtils.trimSafe(record.getBrand()) + " " + AppUtils.trimSafe(name));
            ((TextView) itemView.findViewById(R.id.tv_imei)).setText("IMEI：" + AppUtils.trimSafe(record.getImei()));
            ((TextView) itemView.findViewById(R.id.tv_create_time)).setText(AppUtils.trimSafe(record.getCreateTime()));
            // Each listener captures its own record, so a tap opens the matching entry, passed as
            // the "check_record" extra.
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(activity, CheckResultActivity.class);
                intent.putExtra("check_record", record);
                AppUtils.startActivitySafely(activity, intent);
            });
            container.addView(itemView);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.slideLeftTransition(this);
    }
}
