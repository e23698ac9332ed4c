/*
 * Starts the audio-recording check on ManualCheckActivity when permission is granted, and
 * otherwise shows a toast naming both the recording and the storage permissions. Both overrides
 * run the base Callback's handler first.
 */
package app.check.callback;

import android.content.Context;

import com.valviro.ljh.check.activity.ManualCheckActivity;

import app.check.permission.CheckCallback;
import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;

public class RecorderCheckCallback extends CheckCallback.Callback {

    public final ManualCheckActivity activity;

    public RecorderCheckCallback(ManualCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        super.onGranted();
        activity.showRecorderDialog();
        activity.startRecording();
    }

    @Override
    public void onDenied(@NotNull Context context) {
        super.onDenied(context);
        AppUtils.showToast(activity, "请在设置开启录音和存储权限才能正常检测");
    }
}
