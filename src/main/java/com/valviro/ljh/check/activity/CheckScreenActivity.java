/*
 * Hosts LcdTestFragment in fl_container and hands the user's choice back to the launching screen.
 * setCheckResult is the exit that carries a result: it sets RESULT_OK with the "result" extra,
 * then finishes with the slide transition.
 */
package com.valviro.ljh.check.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;

import app.check.fragment.LcdTestFragment;
import app.util.AppUtils;

/**
 * 显示屏检测：页面由LcdTestFragment显示，所选结果回传给调用页
 */
public class CheckScreenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_screen);
        // A recreated activity already holds the restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new LcdTestFragment())
                    .commit();
        }
    }

    /**
     * Returns RESULT_OK with the "result" extra (the label of the button the user chose).
     */
    public void setCheckResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
        // The slide transition is requested right after finish, the same order onBackPressed uses
        // in the result screen.
        AppUtils.slideLeftTransition(this);
    }
}
