/*
 * Shows a fixed page: it sets the layout and light status bar icons, fills in the title and a
 * version label, and closes when the back icon is tapped.
 */
package com.valviro.ljh.check.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;

import app.util.AppUtils;
import app.util.StatusBarUtils;

/**
 * 类名称：关于我们
 * 类描述：显示应用图标、名称和版本号，无 extras
 */
public class AboutUsActivity extends BaseActivity {

    public TextView tvTitle;
    public TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtils.setLightStatusBarIcons(this);
        tvTitle = findViewById(R.id.tv_title);
        tvVersion = findViewById(R.id.tv_version);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        tvTitle.setText(R.string.about_us);
        // The label is "V" followed by whatever version name AppUtils returns for this activity.
        tvVersion.setText("V" + AppUtils.getAppVersionName(getActivity()));
    }
}
