/*
 * Opens the CaptureActivity QR scanner from ManualCheckActivity once camera permission is granted,
 * and shows a toast when permission is denied. Both overrides call the base Callback's handler
 * before doing their own work.
 */
package app.check.callback;

import android.content.Context;
import android.content.Intent;

import com.valviro.ljh.R;
import com.valviro.ljh.check.activity.ManualCheckActivity;
import com.valviro.ljh.qrcode.activity.CaptureActivity;

import app.check.permission.CheckCallback;
import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;

public class QrScanCallback extends CheckCallback.Callback {

    public final ManualCheckActivity activity;

    public QrScanCallback(ManualCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        super.onGranted();
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("tip",
            activity.getString(R.string.scan_user_qr));
        // The scan result comes back to the activity's onActivityResult with request code 1009, so
        // that handler has to check the same value.
        activity.startActivityForResult(intent, 1009);
    }

    @Override
    public void onDenied(@NotNull Context context) {
        super.onDenied(context);
        AppUtils.showToast(activity, "请在设置开启相机权限才能保存到其他账号");
    }
}
