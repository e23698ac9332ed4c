/*
 * Stand-in for Umeng share's com.umeng.socialize.weixin.view.WXCallbackActivity, which no registry
 * serves; written from the app's calls. The base of the app's WeChat entry activity: the subclass
 * reads WeChat's intent with the WeChat open SDK; a response to a share sent by ShareAction is
 * passed on to that share's listener here, then the screen closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.ShareAction;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Umeng's WXCallbackActivity passes the starting intent to WeChat's API here and in
        // onNewIntent; this one only calls super.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ShareAction.deliverWechatResponse(resp);
        finish();
    }
}
