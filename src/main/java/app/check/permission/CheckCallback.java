/*
 * Requests runtime permissions for the check pages and reports the outcome through a Callback.
 * requestPermissions checks each permission and answers onGranted at once when none is missing.
 * Otherwise it adds a headless RequestFragment that asks only for the missing ones, turns the
 * grant results into onGranted or onDenied, and removes itself. The named helpers each forward to
 * requestPermissions with a single permission, and openAppSettings sends the user to this app's
 * system settings page.
 */
package app.check.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测页的运行时权限申请：已授权直接回调onGranted，否则向系统申请，结果回调Callback
 */
public class CheckCallback {

    private static final String FRAGMENT_TAG = "check_permission_request";
    /**
     * Matched in onRequestPermissionsResult, so answers to other requests are ignored.
     */
    private static final int REQUEST_CODE = 0x4c4a;

    /**
     * 权限申请结果回调。子类覆写onGranted/onDenied，或覆写onPermissionGranted/onPermissionDenied
     * （默认的onGranted/onDenied会转到这两个方法）。
     */
    public static class Callback {

        /**
         * 全部权限已授予
         */
        public void onGranted() {
            // A subclass that overrides onGranted replaces this forwarding, and
            // onPermissionGranted is then never called by this class.
            onPermissionGranted();
        }

        /**
         * 有权限被拒绝
         */
        public void onDenied(Context context) {
            onPermissionDenied(context);
        }

        public void onPermissionGranted() {
        }

        public void onPermissionDenied(Context context) {
        }
    }

    /**
     * 申请一组权限
     */
    public static void requestPermissions(Activity activity, Callback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions argument also lands here and counts as granted.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // A headless fragment asks for the permissions and receives the answer itself, so the
        // activity needs no onRequestPermissionsResult of its own.
        RequestFragment fragment = new RequestFragment();
        // Both fields are set before the add, because onCreate reads them to start the request.
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        // Runs the add right away, so the fragment's onCreate, and with it the system request,
        // starts before this method returns.
        manager.executePendingTransactions();
    }

    /**
     * 申请指纹权限
     */
    public static void requestFingerprint(Activity activity, Callback callback) {
        requestFingerprintPermission(activity, callback);
    }

    /**
     * 申请指纹权限（同requestFingerprint）
     */
    public static void requestFingerprintPermission(Activity activity, Callback callback) {
        requestPermissions(activity, callback, Manifest.permission.USE_FINGERPRINT);
    }

    /**
     * 申请相机权限
     */
    public static void requestCamera(Activity activity, Callback callback) {
        requestCameraPermission(activity, callback);
    }

    /**
     * 申请相机权限（同requestCamera）
     */
    public static void requestCameraPermission(Activity activity, Callback callback) {
        requestPermissions(activity, callback, Manifest.permission.CAMERA);
    }

    /**
     * 申请相机和存储等权限（同requestPermissions）
     */
    public static void requestCameraStoragePermission(Activity activity, Callback callback, String... permissions) {
        requestPermissions(activity, callback, permissions);
    }

    /**
     * 申请拨打电话权限
     */
    public static void requestCallPhone(Activity activity, Callback callback) {
        requestCallPermission(activity, callback);
    }

    /**
     * 申请拨打电话权限（同requestCallPhone）
     */
    public static void requestCallPermission(Activity activity, Callback callback) {
        requestPermissions(activity, callback, Manifest.permission.CALL_PHONE);
    }

    /**
     * 申请录音权限
     */
    public static void requestRecordPermission(Activity activity, Callback callback) {
        requestPermissions(activity, callback, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 打开本应用的系统设置页（用户在那里手动开启权限）
     */
    public static void openSettings(Activity activity) {
        openAppSettings(activity);
    }

    /**
     * 打开本应用的系统设置页（同openSettings）
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK opens the settings page in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Asks for the permissions once it is added, hands the answer to the callback and removes
     * itself.
     */
    public static class RequestFragment extends Fragment {
        Callback callback;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Both values are plain fields set only by requestPermissions, so a fragment created
            // any other way sees null here and just removes itself.
            if (permissions == null || callback == null) {
                // Recreated by the system after the request was lost: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Fragment.requestPermissions sends the answer back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            // An empty result array, as when the request is interrupted, counts as denied. One
            // refused permission out of several also means denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // Taken before the fragment removes itself, so onDenied still gets the activity as its
            // context.
            Activity activity = getActivity();
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (granted) {
                callback.onGranted();
            } else {
                // The activity can be null if the fragment is already detached, and onDenied
                // receives it as it is.
                callback.onDenied(activity);
            }
        }
    }
}
