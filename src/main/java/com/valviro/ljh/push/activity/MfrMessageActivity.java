/*
 * Opened for notifications that arrive through a phone maker's push channel. Both onCreate and
 * onNewIntent pass their intent to the Umeng click helper, which delivers the parsed message to
 * onMessage. onMessage starts WelcomeActivity with the message's type and notice id, then closes
 * this screen.
 */
package com.valviro.ljh.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.WelcomeActivity;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;

import app.util.AppUtils;

/** 厂商推送消息处理的界面 **/
public class MfrMessageActivity extends Activity {

    public final UmengNotifyClick notifyClick = new UmengNotifyClick() {

	    @Override
	    public void onMessage(UMessage msg) {
		    // The switch to the UI thread keeps the activity start and finish on the main thread.
		    runOnUiThread(new Runnable() {

				    @Override
				    public void run() {
					    Intent i = new Intent(MfrMessageActivity.this, WelcomeActivity.class);
					    i.putExtra("type", msg.extra.get("type"));
					    // The extra named "noticeId" is passed on under the key "id", which is the
					    // key WelcomeActivity is sent in the other push path as well.
					    i.putExtra("id", msg.extra.get("noticeId"));
					    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    AppUtils.startActivitySafely(MfrMessageActivity.this, i);
					    // Finishing right away keeps this relay screen out of the back stack.
					    finish();
				    }
				});
		}
	};

    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.mfr_message_layout);
	    //在这里调用notifyClick的onCreate(Context context, Intent intent)
	    notifyClick.onCreate(this, getIntent());
	}

    @Override
	public void onNewIntent(Intent intent) {
	    // When an existing instance is reused, only this method sees the new intent, so the new
	    // message is not lost.
	    super.onNewIntent(intent);
	    //在这里调用onCreate(Context context, Intent intent)
	    notifyClick.onCreate(this, intent);
    }
	
}
