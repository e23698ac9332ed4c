/*
 * Permission callback for the phone-call check on ManualCheckActivity. When permission is granted
 * it dials the number given at construction. When it is denied it shows a toast asking the user to
 * allow calling in settings.
 */
package app.check.callback;

import android.content.Context;

import com.valviro.ljh.check.activity.ManualCheckActivity;

import app.check.permission.CheckCallback;
import app.util.AppUtils;

public class CallCheckCallback extends CheckCallback.Callback {

    public final ManualCheckActivity activity;
    public final String number;

    public CallCheckCallback(ManualCheckActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onGranted() {
        activity.dialPhone(number);
    }

    @Override
    public void onDenied(Context context) {
        AppUtils.showToast(activity, "请在设置开启拨打电话权限才能正常检测");
    }
}
