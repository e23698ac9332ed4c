/*
 * Receives push messages as a Umeng message service and shows each one as a system notification.
 * onMessage parses the JSON body and drops any message without a type. Messages of type 2 or 3
 * that have text are also saved as a local record. What tapping the notification does depends on
 * whether the app is in the foreground: it then relays through PushMiddleActivity, placing
 * MainActivity underneath it if that activity is not running. Otherwise it opens WelcomeActivity
 * with the type and notice id.
 */
package com.valviro.ljh.push.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.valviro.ljh.bean.PushMsgBean;
import com.valviro.ljh.bean.RecordBean;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.main.activity.WelcomeActivity;
import com.valviro.ljh.push.activity.PushMiddleActivity;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import androidx.core.app.NotificationCompat;

import app.util.AppUtils;
import app.util.DateUtils;

import java.util.Random;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        // A missing body or bad JSON throws inside this try, and the message is then dropped after
        // its stack trace is printed.
        try {
            //通过 body 取得消息体
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            if (msg.extra == null || TextUtils.isEmpty(msg.extra.get("type")))
                return;
            showNotification(context, msg, msg.extra.get("type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification(Context context, UMessage msg, String type) {

        // Only type 2 and 3 messages with non-empty text become records. The user id is filled in
        // only when a user is found, and otherwise stays unset.
        if ((AppUtils.trimSafe(type).equals("2")
                || AppUtils.trimSafe(type).equals("3"))
                && !TextUtils.isEmpty(msg.text)) {
            RecordBean bean = new RecordBean();
            bean.setReType("2");
            if (AppUtils.findUser() != null) {
                bean.setReUserId(AppUtils.findUser().getUserId());
            }
            bean.setReContent(msg.text);
            bean.setCreateTime(DateUtils.getInstance().getCurrentTime());
            bean.save();
        }

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channel = "ljh";
        // Channels exist only from API 26. Creating the same channel id again does not make a
        // second channel, so doing it for every message is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            //8.0 起需要通知渠道
            NotificationChannel channelB = new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channelB);
        }

        // The id falls in 1..99999 and is both the notification's id and its PendingIntent's
        // request code: extras are not part of PendingIntent identity, so each message needs its
        // own code to keep its extras. Two messages that draw the same id replace one another.
        int notificationId = new Random().nextInt(99999) + 1;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel).setTicker(msg.ticker)
                .setSmallIcon(AppUtils.getStatusIconResId(context));//设置状态栏的通知图标
        // The foreground check happens when the message arrives, not when it is tapped, so the
        // chosen path is fixed at that moment.
        if (AppUtils.isAppForeground(context)) {
            PushMsgBean pushMsgBean = new PushMsgBean();
            Intent openIntent = new Intent(context, PushMiddleActivity.class);
            // The extras follow the keys PushMiddleActivity reads for each type. For example, a
            // type 4 message carries only type and id, with id taken from "noticeId". A type
            // outside 1 to 4 gets no extras, and the relay screen then finishes without posting.
            switch (type) {
                case "1":
                    openIntent.putExtra("id", msg.extra.get("noticeId"));
                    openIntent.putExtra("title", msg.extra.get("title"));
                    openIntent.putExtra("content", msg.extra.get("content"));
                    openIntent.putExtra("icon", msg.extra.get("icon"));
                    openIntent.putExtra("url", msg.extra.get("url"));
                    openIntent.putExtra("type", msg.extra.get("type"));

                    pushMsgBean.setId(msg.extra.get("noticeId"));
                    pushMsgBean.setTitle(msg.extra.get("title"));
                    pushMsgBean.setContent(msg.extra.get("content"));
                    pushMsgBean.setIcon(msg.extra.get("icon"));
                    pushMsgBean.setUrl(msg.extra.get("url"));
                    pushMsgBean.setType(msg.extra.get("type"));
                    break;
                case "2":
                case "3":
                    openIntent.putExtra("type", msg.extra.get("type"));
                    openIntent.putExtra("content", msg.text);

                    pushMsgBean.setType(msg.extra.get("type"));
                    pushMsgBean.setContent(msg.text);
                    break;
                case "4":
                    openIntent.putExtra("type", msg.extra.get("type"));
                    openIntent.putExtra("id", msg.extra.get("noticeId"));

                    pushMsgBean.setType(msg.extra.get("type"));
                    break;
            }
            PendingIntent pIntent;
            // When MainActivity is running, the relay screen alone is started in a new task.
            if (AppUtils.isMainActivityRunning(context)) {
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pIntent = PendingIntent.getActivity(context,
                        notificationId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                // getActivities starts MainActivity first and the relay screen on top of it.
                // CLEAR_TOP and SINGLE_TOP make any existing MainActivity instance be reused, so
                // pressing back from the relay lands on the main screen.
                Intent[] pIntents = new Intent[2];
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pIntents[0] = intent;
                pIntents[1] = openIntent;
                pIntent = PendingIntent.getActivities(
                        context,
                        notificationId, pIntents, PendingIntent.FLAG_UPDATE_CURRENT
                );
            }

            builder.setContentIntent(pIntent);
        } else {
            // Outside the foreground, only type and noticeId are passed on. Other fields such as
            // title or url are left for WelcomeActivity to obtain itself.
            Intent openIntent = new Intent(context, WelcomeActivity.class);
            openIntent.putExtra("type", msg.extra.get("type"));
            openIntent.putExtra("id", msg.extra.get("noticeId"));
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent mPendingIntent =
                    PendingIntent.getActivity(context, notificationId,
                            openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(mPendingIntent);
        }

        Notification mNotification = builder
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .build();

        // Plain assignment replaces any flags the builder set, leaving auto-cancel as the only
        // flag.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;//用户点击后，通知自动删除

        // Posting with an id already on screen replaces that notification instead of adding a new
        // one.
        mNotificationManager.notify(notificationId, mNotification);
    }
}
