/*
 * Receives callbacks from the WeChat SDK on top of a Umeng WXCallbackActivity base. The intent
 * that starts or is re-delivered to the activity goes to an IWXAPI built with the shared APP_ID,
 * which calls back onResp. A login authorization response has its code wrapped in a WxLoginEvent,
 * posted on the default EventBus, and the activity finishes; other responses go to the base class.
 */
package com.valviro.ljh.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.valviro.ljh.bean.WxLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import app.shared.core.pay.wechat.WechatPayTask;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, WechatPayTask.APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when the activity is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // 微信登录返回
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
            String code = sendAuthResp.code;
            WxLoginEvent event = new WxLoginEvent();
            event.setCode(code);
            EventBus.getDefault().post(event);
            finish();
        } else {
            super.onResp(resp);
        }
    }
}
