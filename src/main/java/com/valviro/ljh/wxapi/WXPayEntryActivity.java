/*
 * Receives the WeChat SDK result of a payment request. The intent that starts or is re-delivered
 * to the activity goes to an IWXAPI built with the shared APP_ID, which calls onResp. Pay
 * responses become a PayResultEvent on the default EventBus and the activity finishes; requests
 * and other response types are ignored, leaving the activity open.
 */
package com.valviro.ljh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valviro.ljh.bean.PayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.shared.core.pay.wechat.WechatPayTask;
import app.shared.core.pay.model.PayResultCode;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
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
        setIntent(intent);
        // The same IWXAPI handles a re-delivered intent, and setIntent keeps getIntent current for
        // it.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResultCode respCode = PayResultCode.PAY_RESULT_CODE_SUCCESS;
            // errCode 0 maps to success, -2 to cancel, and -1, -3 or any other value to fail, so
            // the initial success value is always overwritten.
            switch (resp.errCode) {
                case -3:
                    respCode = PayResultCode.PAY_RESULT_CODE_FAIL;
                    break;
                case -2:
                    respCode = PayResultCode.PAY_RESULT_CODE_CANCEL;
                    break;
                case -1:
                    respCode = PayResultCode.PAY_RESULT_CODE_FAIL;
                    break;
                case 0:
                    respCode = PayResultCode.PAY_RESULT_CODE_SUCCESS;
                    break;
                default:
                    respCode = PayResultCode.PAY_RESULT_CODE_FAIL;
                    break;
            }
            // Listeners on the default EventBus receive the mapped status; the activity then
            // finishes, as it has no view of its own.
            PayResultEvent event=new PayResultEvent();
            event.setStatus(respCode);
            EventBus.getDefault().post(event);
            finish();
        }
    }
}
