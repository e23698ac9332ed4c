/*
 * Permission-check callback for AutoCheckActivity. When permission is granted it has the activity
 * generate its key, and when it is denied it calls skipFingerprint on the activity.
 */
package app.check.callback;

import android.content.Context;

import com.valviro.ljh.check.activity.AutoCheckActivity;

import app.check.permission.CheckCallback;

public class AutoCheckCallback extends CheckCallback.Callback {

    public final AutoCheckActivity activity;

    public AutoCheckCallback(AutoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.generateKey();
    }

    @Override
    public void onDenied(Context context) {
        activity.skipFingerprint();
    }
}
