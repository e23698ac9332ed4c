/*
 * Opens the all-parameters screen through 我的 and 检测报告 and checks that it reports the host device's
 * brand, model, sensors, battery and camera. The first test grants the camera permission and sets
 * up a back camera, a gravity sensor and a battery broadcast first. The second leaves the
 * permission ungranted and cancels the app's dialog, so only the camera fields stay empty.
 */
package com.valviro.ljh.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Build;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.check.activity.AllParamsActivity;
import com.valviro.ljh.check.activity.CheckReportActivity;
import com.valviro.ljh.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J19: all device parameters, from the check-report screen's "全部参数". */
public class AllParamsTest extends CheckTestBase {

    private static AllParamsActivity openAllParams() {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_check_report));
        CheckReportActivity report = next(main, CheckReportActivity.class);
        click(report.findViewById(R.id.ll_all_param));
        return next(report, AllParamsActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Model, sensors, battery and camera come from the host's device. */
    @Test
    public void parametersComeFromTheDevice() {
        // A back camera is registered with the camera shadow at index 0, so the screen has a
        // camera to read; its entry then ends in 像素.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A gravity sensor is added and no proximity sensor, which gives 支持 and 不支持 below.
        addGravitySensor(RuntimeEnvironment.getApplication());
        // The battery state is a sticky broadcast, so the screen can read it whenever it
        // registers; level 40 of scale 50 gives 40/50 = 80%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));

        AllParamsActivity params = openAllParams();
        assertEquals(Build.BRAND, text(params, R.id.brandname));
        assertEquals(Build.MODEL, text(params, R.id.typename));
        assertEquals("支持", text(params, R.id.gravity_value));
        assertEquals("不支持", text(params, R.id.distance_value));
        assertEquals("80%", text(params, R.id.battery_value));
        // The text is passed as the failure message, so a failing run shows what the screen wrote.
        assertTrue(text(params, R.id.back_camera), text(params, R.id.back_camera).endsWith("像素"));
    }

    /** Refusing the camera permission leaves the camera specs empty and says where to grant it. */
    @Test
    public void refusedCameraLeavesCameraSpecsEmpty() {
        AllParamsActivity params = openAllParams();
        // With the camera permission not granted, the screen shows a dialog; cancelling it gives
        // the toast that says where to grant it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertEquals("请在设置中开启相机权限才可读取摄像头信息", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(params, R.id.back_camera));
        // The model still shows, so only the camera fields depend on the permission.
        assertEquals(Build.MODEL, text(params, R.id.typename));
    }
}
