/*
 * Shows a live compass heading and asks the user to judge whether the compass works. The choice
 * comes back as the "result" extra, "正常" or "异常", with RESULT_OK. onCreate binds the views and
 * registers an orientation-sensor listener that feeds each reading to the CompassView; onDestroy
 * unregisters it. Both the back button and system back open a confirm dialog instead of leaving,
 * so each of these exits returns a result.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.CompassView;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

/**
 * 指南针检查
 *
 */
public class CheckCompassActivity extends BaseActivity {

    /**
     * Package-private so the view binder can assign it directly.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cv_compass)
    CompassView cvCompass;

    private SensorManager sensorManager;
    //创建一个SensorEventListener对象
    SensorEventListener sensorListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_compass);
        StatusBarUtils.initStatusBar(this);
        // Binding must come before registerCompassSensor, which uses tvTitle and cvCompass.
        ButterKnife.bind(this);

        registerCompassSensor();
    }

    private void registerCompassSensor() {
        tvTitle.setText("指南针检测");
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // values[0] of the orientation sensor is the azimuth in degrees, and it is passed
                // to the view unchanged.
                float degree = event.values[0];
                cvCompass.setVal(degree);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // SENSOR_DELAY_GAME gives frequent updates, so the needle follows the device smoothly.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @OnClick({R.id.btn_back, R.id.btn_abnormal, R.id.btn_normal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The back button opens the same confirm dialog as system back instead of closing
                // the screen.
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
     * Sets the result before finish, so it is delivered when the activity closes. The slide
     * transition is applied afterwards.
     */
    private void setCheckResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
        AppUtils.slideLeftTransition(this);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen without a choice. The first
        // listener goes with the "normal" label and the second with the "abnormal" label.
        DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.warning_tip),
                "请选择指南针是否正常", getString(R.string.normal), getString(R.string.abnormal), view -> {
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
        // sensorManager is null if onCreate ended before registerCompassSensor ran.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }
}
