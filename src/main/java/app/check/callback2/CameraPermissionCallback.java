/*
 * Permission callback for the camera check. A denial shows a toast asking the user to enable
 * camera access in settings. A grant calls CheckFragment.openCameraConfirm with the stored
 * fragment and request code.
 */
package app.check.callback2;

import android.content.Context;

import app.check.permission.CheckCallback;
import app.util.AppUtils;

import com.valviro.ljh.main.fragment.CheckFragment;

public class CameraPermissionCallback extends CheckCallback.Callback {
    public final CheckFragment fragment;
    /**
     * Passed through unchanged to openCameraConfirm.
     */
    public final int permissionCode;
    @Override
    public void onPermissionDenied(Context context) {
        AppUtils.showToast(fragment.getActivity(), "请在设置中开启相机权限才能正常检测");
    }

    @Override
    public void onPermissionGranted() {
        CheckFragment.openCameraConfirm(fragment, permissionCode);
    }

    public CameraPermissionCallback(CheckFragment fragment, int permissionCode) {
        this.fragment = fragment;
        this.permissionCode = permissionCode;
    }
}
