/*
 * Runs app start-up. It sets a missing native library directory, then initializes Fresco and
 * LitePal, and finally restores the saved server host.
 */
package com.valviro.ljh;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.litepal.LitePal;

import app.net.HostConfig;
import app.util.PreferenceUtils;

/**
 * 应用入口：初始化图片加载（Fresco）、本地数据库（LitePal），并恢复上次切换的服务器地址
 */
public class LjhApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // SoLoader reads nativeLibraryDir, which is null where the app does not run from an
        // installed APK (e.g. under Robolectric); the cache dir stands in for it there.
        if (getApplicationInfo().nativeLibraryDir == null) {
            // This must run before Fresco.initialize below, which is where the native library
            // directory gets read.
            getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        }
        //初始化图片加载
        Fresco.initialize(this);
        //初始化数据库
        LitePal.initialize(this);
        //恢复上次选择的服务器
        String hostTag = PreferenceUtils.getString(this, HostConfig.HOST_SETTING_KEY);
        // Only a non-empty saved host tag is applied; with none, no switch happens.
        if (!TextUtils.isEmpty(hostTag)) {
            HostConfig.switchHost(this, hostTag, false);
        }
    }
}
