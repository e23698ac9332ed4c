/*
 * Permission callback for camera checks on ManualCheckActivity. The stored request code is passed
 * unchanged to showCameraConfirmDialog when permission is granted. A denial shows a toast asking
 * the user to enable camera permission in settings.
 */
package app.check.callback;

import android.content.Context;

import com.valviro.ljh.check.activity.ManualCheckActivity;

import app.check.permission.CheckCallback;
import app.util.AppUtils;

public class CameraCheckCallback extends CheckCallback.Callback {

    public final ManualCheckActivity activity;
    public final int requestCode;

    public CameraCheckCallback(ManualCheckActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onGranted() {
        activity.showCameraConfirmDialog(requestCode);
    }

    @Override
    public void onDenied(Context context) {
        AppUtils.showToast(activity, "请在设置中开启相机权限才能正常检测");
    }

}
