/*
 * Lets the user judge the gravity sensor by watching live readings, and then returns a verdict to
 * the caller. onCreate binds the views, wires three buttons to onClick and registers the sensor
 * listener, and each sensor event rewrites the reading text. Tapping normal or abnormal, or
 * answering the dialog that back opens, ends the screen through setCheckResult. onDestroy
 * unregisters the listener if one was created.
 */
package com.valviro.ljh.check.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.Locale;

/**
 * 重力感应检查
 */
public class CheckGravityActivity extends BaseActivity {

    TextView tvTitle;
    TextView tvGravity;

    private SensorManager sensorManager;
    SensorEventListener sensorListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_gravity);
        StatusBarUtils.initStatusBar(this);
        tvTitle = findViewById(R.id.tv_title);
        tvGravity = findViewById(R.id.tv_gravity);
        findViewById(R.id.btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.btn_normal).setOnClickListener(this::onClick);
        findViewById(R.id.btn_abnormal).setOnClickListener(this::onClick);

        registerGravitySensor();
    }

    /**
     * The x/y/z gravity components (m/s²) are shown as they change, so the user can tilt the
     * phone and judge the sensor. With no gravity sensor the values stay empty and a hint shows.
     */
    private void registerGravitySensor() {
        tvTitle.setText("重力感应检测");
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (gravitySensor == null) {
            tvGravity.setText("未检测到重力感应器");
            return;
        }
        tvGravity.setText("请倾斜手机，观察数值变化");
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Locale.CHINA fixes the decimal point, so 9.8066 prints as 9.81; a phone lying
                // flat reads about X 0.00, Y 0.00, Z 9.81.
                tvGravity.setText(String.format(Locale.CHINA, "X：%.2f\nY：%.2f\nZ：%.2f",
                        event.values[0], event.values[1], event.values[2]));
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // SENSOR_DELAY_UI gives an update rate suited to redrawing text, and without a Handler the
        // callbacks arrive on the main thread, so the TextView can be set directly.
        sensorManager.registerListener(sensorListener, gravitySensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Routing the back button through onBackPressed means that leaving this screen
                // always asks for a verdict.
                onBackPressed();
                break;
            case R.id.btn_normal:
                setCheckResult("正常");
                break;
            case R.id.btn_abnormal:
                setCheckResult("异常");
                break;
        }
    }

    /**
     * Returns RESULT_OK with the "result" extra set to "正常" or "异常".
     */
    private void setCheckResult(String result) {
        // Only the text verdict goes back; no raw sensor values are returned.
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
        AppUtils.slideLeftTransition(this);
    }

    /**
     * super.onBackPressed is not called, hence the lint suppression; back never closes the screen
     * directly, and both dialog buttons finish through setCheckResult.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.warning_tip),
                "请选择重力感应是否正常", getString(R.string.normal), getString(R.string.abnormal), view -> {
                    /*正常*/
                    setCheckResult("正常");
                }, view -> {
                    /*异常*/
                    setCheckResult("异常");
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // sensorListener is null when the phone has no gravity sensor.
        if (sensorListener != null) {
            // Unregistering stops further events from reaching the TextView of a destroyed
            // activity.
            sensorManager.unregisterListener(sensorListener);
        }
    }
}
