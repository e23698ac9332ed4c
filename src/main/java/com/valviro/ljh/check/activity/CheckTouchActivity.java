/*
 * Hosts TouchTestFragment in fl_container and returns its outcome through setCheckResult. That
 * method sets RESULT_OK with a "result" extra and closes with a slide transition.
 */
package com.valviro.ljh.check.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;

import app.check.fragment.TouchTestFragment;
import app.util.AppUtils;

/**
 * 触摸屏检测：页面由TouchTestFragment显示，结果（正常/触摸异常）回传给调用页
 */
public class CheckTouchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_touch);
        // Skipped on recreation, so the restored fragment is kept rather than replaced by a fresh
        // instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new TouchTestFragment())
                    .commit();
        }
    }

    /**
     * Returns RESULT_OK with the "result" extra. The fragment's countdown and delayed messages can
     * still report after a result was given; only the first call counts.
     */
    public void setCheckResult(String result) {
        // isFinishing turns true at the first finish call, so later calls leave the first result
        // in place and add no second transition.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
        AppUtils.slideLeftTransition(this);
    }
}
