/*
 * Checks whether the server offers a newer build and, on request, downloads and hands that package
 * to the system installer. update compares the server's android_version parameter with the local
 * version code, stores the package address in apkUrl, and reports a status through the listener.
 * The page then calls startUpdate, which relies on that stored apkUrl. startUpdate queues the file
 * with DownloadManager and keeps the task id in downloadId. A broadcast receiver matches
 * completion broadcasts against that id before launching the installer.
 */
package com.valviro.ljh.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.bean.SysParamBean;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 类名称：版本更新
 * 类描述：向服务端的系统参数 android_version（val 最新版本号 versionCode，des 安装包地址）检查是否有新版本，
 * 结果以状态码交给 UpdateListener（在主线程、update 返回之后回调）：
 * 0 有新版本（之后由页面取得存储权限再调 startUpdate），1 已是最新版本，3 无网络、检查失败，5 开始下载。
 * 安装包由系统的 DownloadManager 下载，下载完成后交给系统安装程序。
 */
public class UpdateAgent {

    /**
     * 有新版本
     */
    public static final int STATUS_UPDATE = 0;
    /**
     * 已是最新版本
     */
    public static final int STATUS_NO_UPDATE = 1;
    /**
     * 无网络，检查失败
     */
    public static final int STATUS_FAILED = 3;
    /**
     * 正在下载
     */
    public static final int STATUS_DOWNLOADING = 5;

    /**
     * 版本参数的code
     */
    public static final String VERSION_PARAM = "android_version";
    /**
     * Used both on the download request and on the install intent, so the installer treats the
     * saved file as a package.
     */
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public interface UpdateListener {
        void onUpdateReturned(int updateStatus);
    }

    /**
     * May stay null; notifyStatus then drops every status without error.
     */
    public UpdateListener updateListener;
    /**
     * 检查到的新版本安装包地址，没有新版本时为空
     */
    public String apkUrl;
    /**
     * 下载任务id，未下载时为-1
     */
    public long downloadId = -1;

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * The single exit for statuses, so every path shares the same null check.
     */
    private void notifyStatus(int status) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(status);
        }
    }

    /**
     * 检查更新
     */
    public void update(Activity activity) {
        // When offline no request is sent; the failure is still reported asynchronously, like the
        // network path.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            // 调用方在 update 之后才显示加载框，结果要在这之后回到主线程
            new Handler(Looper.getMainLooper()).post(() -> notifyStatus(STATUS_FAILED));
            return;
        }
        // Read before the asynchronous call so the callback compares against this build's code.
        final int versionCode = AppUtils.getVersionCode(activity);
        Map<String, String> params = new HashMap<>();
        // The "code" key selects which system parameter the server returns.
        params.put("code", VERSION_PARAM);
        Request<Map<String, String>> request = new Request<>(AppUtils.getToken(), AppUtils.addCommonParams(activity, params));
        ServiceFactory.createAppService(ApiService.class).getSysParams(request).enqueue(new ResponseCallback<ObjModeBean<SysParamBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<SysParamBean>> response) {
                // A response without data falls to the no-update branch below.
                SysParamBean version = response.body().getData();
                // 服务端版本号大于本机版本号且有安装包地址才算新版本
                if (version != null && AppUtils.toInt(version.getVal()) > versionCode && !TextUtils.isEmpty(version.getDes())) {
                    // For example, a server val of "120" against a local code of 118 with a
                    // non-empty des lands here. A val of "118" reports no update.
                    apkUrl = version.getDes();
                    notifyStatus(STATUS_UPDATE);
                } else {
                    notifyStatus(STATUS_NO_UPDATE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Every error code and message collapses into the same status as being offline.
                notifyStatus(STATUS_FAILED);
            }
        });
    }

    /**
     * 下载检查到的新版本，下载完成后交给系统安装；没有检查到新版本时没有可下载的内容
     */
    public void startUpdate(Activity activity) {
        // Without a detected package there is nothing to queue, and no status is sent.
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        }
        // Kept in a final local so the receiver unregisters from the same context it was
        // registered on.
        final Context context = activity.getApplicationContext();
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(context.getString(R.string.app_name));
        request.setMimeType(APK_MIME_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the URL's last path segment; for example, ".../pkg/app-2.apk" is saved
        // as app-2.apk in the app's own Downloads folder.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, Uri.parse(apkUrl).getLastPathSegment());
        // Stored in the field that the receiver below compares against.
        downloadId = manager.enqueue(request);

        // 下载完成（系统广播）后取下载文件的地址交给安装程序
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The completion broadcast fires for every download on the device; other ids are
                // ignored and the receiver stays registered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistered on the first match, so the install is launched at most once per
                // download.
                context.unregisterReceiver(this);
                // Null when no file is available for this id, and then no installer is started.
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(apk, APK_MIME_TYPE);
                    // NEW_TASK is needed because the start comes from the application context
                    // rather than an activity. The read grant lets the installer open the returned
                    // content URI.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    AppUtils.startActivitySafely(context, install);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 registration takes an export flag; the completion broadcast is sent by the
        // system, so the receiver is registered exported.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // Reported as soon as the download is queued, not when it completes.
        notifyStatus(STATUS_DOWNLOADING);
    }
}
