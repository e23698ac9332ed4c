/*
 * Permission callback for placing a phone call. A denial shows a toast pointing to settings, and a
 * grant calls CheckFragment.startCall with the fragment and the number captured at construction.
 */
package app.check.callback2;

import android.content.Context;

import app.check.permission.CheckCallback;
import app.util.AppUtils;

import com.valviro.ljh.main.fragment.CheckFragment;

public class PhonePermissionCallback extends CheckCallback.Callback {
    public final CheckFragment fragment;
    public final String phoneNumber;
    @Override
    public void onPermissionDenied(Context context) {
        AppUtils.showToast(fragment.getActivity(), "请在设置开启拨打电话权限才能正常检测");
    }

    @Override
    public void onPermissionGranted() {
        CheckFragment.startCall(fragment, phoneNumber);
    }

    public PhonePermissionCallback(CheckFragment fragment, String phoneNumber) {
        this.fragment  = fragment;
        this.phoneNumber = phoneNumber;
    }
}
