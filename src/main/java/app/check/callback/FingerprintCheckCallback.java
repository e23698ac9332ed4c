/*
 * Permission callback for the fingerprint check on ManualCheckActivity. When permission is granted
 * it has the activity create its AES key. When it is denied it only shows a toast asking the user
 * to enable fingerprint permission in settings.
 */
package app.check.callback;

import android.content.Context;

import com.valviro.ljh.check.activity.ManualCheckActivity;

import app.check.permission.CheckCallback;
import app.util.AppUtils;

public class FingerprintCheckCallback extends CheckCallback.Callback {

    public final ManualCheckActivity activity;

    public FingerprintCheckCallback(ManualCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.createAesKey();
    }

    @Override
    public void onDenied(Context context) {
        AppUtils.showToast(activity, "请在设置开启指纹权限才能正常检测");
    }
}
