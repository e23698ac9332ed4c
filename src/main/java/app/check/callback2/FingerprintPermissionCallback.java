/*
 * Permission callback for the fingerprint check. A denial shows a toast pointing the user to
 * settings, and a grant hands the fragment to CheckFragment.setupFingerprintKey.
 */
package app.check.callback2;

import android.content.Context;

import app.check.permission.CheckCallback;
import app.util.AppUtils;

import com.valviro.ljh.main.fragment.CheckFragment;

public class FingerprintPermissionCallback extends CheckCallback.Callback {
    public final CheckFragment fragment;
    @Override
    public void onPermissionDenied(Context context) {
        AppUtils.showToast(fragment.getActivity(), "请在设置开启指纹权限才能正常检测");
    }

    @Override
    public void onPermissionGranted() {
        CheckFragment.setupFingerprintKey(fragment);
    }

    public FingerprintPermissionCallback(CheckFragment fragment) {
        this.fragment = fragment;
    }
}
