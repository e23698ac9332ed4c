/*
 * Stand-in for Umeng push's com.umeng.message.UmengNotifyClick (the push SDK is stood in whole: the
 * served 6.0.1 lacks this class); written from the app's calls. The activity a vendor-channel
 * notification opens passes its intent to onCreate; the message JSON in the intent's "body" extra
 * (same shape as for UmengMessageService) is parsed and handed to onMessage.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public abstract class UmengNotifyClick {

    public abstract void onMessage(UMessage msg);

    public void onCreate(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String body = intent.getStringExtra("body");
        if (TextUtils.isEmpty(body)) {
            return;
        }
        UMessage msg;
        try {
            msg = new UMessage(new JSONObject(body));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        onMessage(msg);
    }
}
