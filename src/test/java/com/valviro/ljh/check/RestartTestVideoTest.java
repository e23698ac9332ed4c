/*
 * Tests the restart test that is recorded on video from the check-report screen. The first test
 * gives the host a back camera, the camera feature and the needed permissions. It then opens
 * CaptureVideoActivity for a result and fires the preview surface's callbacks. Finally it checks
 * what was stored when recording began, the countdown text, and the verdict shown after a stop by
 * hand. The second test refuses the permission dialog and expects a toast pointing to settings.
 */
package com.valviro.ljh.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.check.activity.CaptureVideoActivity;
import com.valviro.ljh.check.activity.CheckReportActivity;
import com.valviro.ljh.main.activity.MainActivity;

import app.util.PreferenceUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** J17: the restart test, recorded on video from the check-report screen, stopped by hand. */
public class RestartTestVideoTest extends CheckTestBase {

    /**
     * Reaches the report through the Mine tab, as a user does.
     */
    private static CheckReportActivity openCheckReport() {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_check_report));
        return next(main, CheckReportActivity.class);
    }

    @Test
    public void recordingStartsWithTheSurfaceAndAHandStopIsShown() {
        // Camera 0 is a back camera with orientation 90. Together with the camera feature and the
        // permissions, this lets the video screen open a camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        FeatureInfo camera = new FeatureInfo();
        camera.name = PackageManager.FEATURE_CAMERA;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        CheckReportActivity report = openCheckReport();

        click(report.findViewById(R.id.ll_restart_test));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_start));
        CaptureVideoActivity video = nextForResult(report, CaptureVideoActivity.class);
        SurfaceView preview = video.findViewById(R.id.videoView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // Robolectric never creates the surface itself; calling each callback's surfaceCreated is
        // what lets recording start.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);

        String started = PreferenceUtils.getString(video, "restart_test_result");
        // The stored value is checked by substrings only: a "type" of 2 and a startTime field.
        assertTrue(started, started.contains("\"type\":2") && started.contains("startTime"));
        // The countdown starts at "60:00" and is read before any clock passes.
        assertEquals("60:00", ((TextView) video.findViewById(R.id.record_times)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Pressing the record button mid-run finishes the screen. The report then shows the
        // hand-stop verdict.
        click(video.findViewById(R.id.record_btn));
        assertTrue(video.isFinishing());
        returnResult(report, video);
        assertEquals("中途手动停止", ((TextView) report.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void refusingThePermissionsShowsWhereToGrantThem() {
        CheckReportActivity report = openCheckReport();
        click(report.findViewById(R.id.ll_restart_test));
        // Without granted permissions, cancelling the dialog only shows where to grant them.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertEquals("请在设置中开启相机、存储和录音权限才能正常测试重启", ShadowToast.getTextOfLatestToast());
    }
}
