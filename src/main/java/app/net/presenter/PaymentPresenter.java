/*
 * Handles payment for a meeting purchase through three independent Guapi requests: the payment
 * config from getCyMeetingPayConfig, an Alipay order and a WeChat order. Each kind keeps its own
 * Call, so they can run together, and cancelRequests stops all pending ones. No token is added;
 * the params go as given. Results reach the PayPresenter view through separate callbacks, while
 * every failure shares onRequestFailed with the server's code and message.
 */
package app.net.presenter;

import app.mvp.presenter.PayPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.CYMeetingBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import java.util.Map;

public class PaymentPresenter {
    public PayPresenter view;
    /**
     * The Alipay order call, whose payload is a String.
     */
    public retrofit2.Call<ObjModeBean<String>> call;
    public retrofit2.Call<ObjModeBean<PayInfoBean>> payCall;
    /**
     * The config call; its CYMeetingBean body is delivered through onMeetingConfigResult.
     */
    public retrofit2.Call<ObjModeBean<CYMeetingBean>> meetingCall;

    public PaymentPresenter(PayPresenter view) {
        this.view = view;
    }


    /**
     * Checks each Call separately and clears it after cancelling, so a second call does nothing.
     */
    public void cancelRequests() {
        if (call != null) {
            call.cancel();
            call = null;
        }

        if (payCall != null) {
            payCall.cancel();
            payCall = null;
        }

        if (meetingCall != null) {
            meetingCall.cancel();
            meetingCall = null;
        }

    }

    /**
     * 支付宝支付
     */
    public void requestUser(Map<String, String> params) {
        // The order string body is forwarded unparsed to onAlipayOrderResult.
        call = ServiceFactory.createGuapiService(ApiService.class).createAlipayOrderWithParams(params);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.onRequestFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if (null != view) {
                    view.onAlipayOrderResult(response.body());
                }
            }
        });
    }

    /**
     * 微信支付
     */
    public void requestPayInfo(Map<String, String> params) {
        payCall = ServiceFactory.createGuapiService(ApiService.class).createWechatOrder(params);
        payCall.enqueue(new ResponseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.onRequestFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<PayInfoBean>> response) {
                if (null != view) {
                    view.onWechatOrderResult(response.body());
                }
            }
        });
    }

    /**
     * Calling this again replaces meetingCall without cancelling an earlier config request.
     */
    public void requestMeeting(Map<String, String> params) {
        meetingCall = ServiceFactory.createGuapiService(ApiService.class).getCyMeetingPayConfig(params);
        meetingCall.enqueue(new ResponseCallback<ObjModeBean<CYMeetingBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.onRequestFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<CYMeetingBean>> response) {
                if (null != view) {
                    view.onMeetingConfigResult(response.body());
                }
            }
        });
    }
}
