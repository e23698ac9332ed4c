/*
 * Stand-in for Umeng push's com.umeng.message.api.UPushSettingCallback (the push SDK is stood in
 * whole: the only served version, 6.0.1, lacks this type and UmengNotifyClick); written from the
 * app's calls. PushAgent.enable reports through it.
 */
package com.umeng.message.api;

public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
