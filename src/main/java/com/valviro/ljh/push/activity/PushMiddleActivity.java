/*
 * Turns the extras of a tapped push notification into a PushMsgBean for subscribers in the running
 * app. The type decides which other extras are copied: type 1 copies id, icon, url and title;
 * types 2 and 3 copy content; type 4 copies id. Any other type is posted with its type alone.
 */
package com.valviro.ljh.push.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.valviro.ljh.bean.PushMsgBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Relay screen with no layout. It copies the push extras into a PushMsgBean, passes it to
 * EventBus.getDefault().post, and always finishes, even when no type arrived.
 */
public class PushMiddleActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent and a non-empty type are checked together, so the inner empty check can never
        // return early and finish is always reached.
        if(getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("type"))){
            String type = getIntent().getStringExtra("type");
            if(TextUtils.isEmpty(type)){
                return;
            }

            PushMsgBean pushMsgBean = new PushMsgBean();
            pushMsgBean.setType(type);
            switch (type){
                case "1":
                    pushMsgBean.setId(getIntent().getStringExtra("id"));
                    pushMsgBean.setIcon(getIntent().getStringExtra("icon"));
                    pushMsgBean.setUrl(getIntent().getStringExtra("url"));
                    pushMsgBean.setTitle(getIntent().getStringExtra("title"));
                    break;
                case "2":
                case "3":
                    pushMsgBean.setContent(getIntent().getStringExtra("content"));
                    break;
                case "4":
                    pushMsgBean.setId(getIntent().getStringExtra("id"));
                    break;
                default:
                    break;
            }

            // Posting is not sticky, so only subscribers registered at this moment receive the
            // message.
            EventBus.getDefault().post(pushMsgBean);
        }
        finish();
    }
}
