/*
 * Stand-in for Umeng push's com.umeng.message.PushAgent, which no registry serves in the version the
 * app calls (the served 6.0.1 lacks UmengNotifyClick and api.UPushSettingCallback, so the push SDK
 * is stood in whole); written from the app's calls. There is no push server: enable() registers
 * this device (a device token made from the app's package and the device's ANDROID_ID) and
 * addAlias/deleteAlias keep the aliases bound to it, per alias type. Messages reach the app as
 * intents to its UmengMessageService subclass (see UmengMessageService).
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.message.api.UPushSettingCallback;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private String registrationId;
    private int appStarts;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new PushAgent(appContext != null ? appContext : context);
        }
        return instance;
    }

    /** Counts an app start (the SDK's launch statistics). */
    public synchronized void onAppStart() {
        appStarts++;
    }

    /**
     * Turns push on: registers this device and reports on the main thread.
     */
    public void enable(final UPushSettingCallback callback) {
        final String token;
        String failure = null;
        synchronized (this) {
            if (registrationId == null) {
                registrationId = makeDeviceToken();
            }
            token = registrationId;
        }
        if (TextUtils.isEmpty(token)) {
            failure = "注册失败";
        }
        final String error = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onFailure("-1", error);
                }
            }
        });
    }

    /**
     * Binds alias (of the given type) to this device. Fails while the device is not registered or
     * the alias is empty. The callback runs on the calling thread.
     */
    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        boolean ok;
        String message;
        synchronized (this) {
            if (registrationId == null) {
                ok = false;
                message = "设备未注册";
            } else if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(aliasType)) {
                ok = false;
                message = "alias 或 alias type 为空";
            } else {
                Set<String> set = aliases.get(aliasType);
                if (set == null) {
                    set = new LinkedHashSet<>();
                    aliases.put(aliasType, set);
                }
                set.add(alias);
                ok = true;
                message = "alias:" + alias + " type:" + aliasType;
            }
        }
        if (callBack != null) {
            callBack.onMessage(ok, message);
        }
    }

    /** Unbinds alias (of the given type) from this device. */
    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        boolean ok;
        synchronized (this) {
            Set<String> set = aliases.get(aliasType);
            ok = set != null && alias != null && set.remove(alias);
        }
        if (callBack != null) {
            callBack.onMessage(ok, ok ? "alias:" + alias + " type:" + aliasType : "alias 不存在");
        }
    }

    /** Test hook: the aliases now bound under aliasType. */
    public synchronized Set<String> getAliases(String aliasType) {
        Set<String> set = aliases.get(aliasType);
        return set == null ? Collections.<String>emptySet() : new LinkedHashSet<>(set);
    }

    /** Test hook: this device's token, or null before enable(). */
    public synchronized String getRegistrationId() {
        return registrationId;
    }

    /** Test hook: how many times onAppStart() ran. */
    public synchronized int getAppStartCount() {
        return appStarts;
    }

    private String makeDeviceToken() {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = context.getPackageName() + ":" + (androidId == null ? "" : androidId);
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes("UTF-8"));
            StringBuilder token = new StringBuilder();
            for (byte b : digest) {
                token.append(String.format("%02x", b));
            }
            return token.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
