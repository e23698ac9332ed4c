/*
 * Stand-in for Umeng push's com.umeng.message.UmengMessageService (the push SDK is stood in whole,
 * see PushAgent); written from the app's calls. A Service: each start intent is one push message
 * whose "body" extra holds the message JSON (see UMessage); it is handed to onMessage, then the
 * start is finished. A test delivers a push by starting the app's subclass with such an intent.
 */
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
