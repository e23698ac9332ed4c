package com.valviro.ljh.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.util.NetworkUtils;

/**
 * 类名称：版本更新
 * 类描述：检查是否有新版本，结果以状态码交给 UpdateListener（在主线程、update 返回之后回调）：
 * 0 有新版本（之后由页面取得存储权限再调 startUpdate），1 已是最新版本，3 无网络、检查失败。
 * 服务端接口（ApiService）里没有版本接口，所以联网时的检查结果是没有可下载的新版本。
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

    public interface UpdateListener {
        void onUpdateReturned(int updateStatus);
    }

    public UpdateListener updateListener;

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * 检查更新
     */
    public void update(Activity activity) {
        final int status = NetworkUtils.isNetworkConnected(activity) ? STATUS_NO_UPDATE : STATUS_FAILED;
        // 调用方在 update 之后才显示加载框，结果要在这之后回到主线程
        new Handler(Looper.getMainLooper()).post(() -> {
            if (updateListener != null) {
                updateListener.onUpdateReturned(status);
            }
        });
    }

    /**
     * 下载并安装检查到的新版本；没有检查到新版本时没有可下载的内容
     */
    public void startUpdate(Activity activity) {
    }
}
