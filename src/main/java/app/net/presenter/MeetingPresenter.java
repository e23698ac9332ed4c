/*
 * Drives a meeting payment screen with three independent requests to the Guapi service: the
 * meeting payment config, an Alipay order and a WeChat order. Each has its own Call field, so the
 * requests can be in flight together, and a new request of one kind replaces only that kind's
 * Call. Every result goes to the same MeetingOrderPresenter view. All failures share
 * onRequestFailed, so the callback alone does not say which request failed. cancelRequests stops
 * and clears whichever Calls are set.
 */
package app.net.presenter;

import app.mvp.presenter.MeetingOrderPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.MeetingConfigBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import java.util.Map;

public class MeetingPresenter {
    public MeetingOrderPresenter view;
    /**
     * The Alipay order call; its result body is a String.
     */
    public retrofit2.Call<ObjModeBean<String>> call;
    public retrofit2.Call<ObjModeBean<PayInfoBean>> payCall;
    public retrofit2.Call<ObjModeBean<MeetingConfigBean>> meetingCall;

    public MeetingPresenter(MeetingOrderPresenter view) {
        this.view = view;
    }


    /**
     * Each field is checked separately, so calls that were never started are skipped and every
     * cancelled field is cleared.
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
    public void requestSettings(Map<String, String> params) {
        call = ServiceFactory.createGuapiService(ApiService.class).createAlipayOrder(params);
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
        // Uses the conference WeChat order endpoint and reports through onWechatOrderResult.
        payCall = ServiceFactory.createGuapiService(ApiService.class).createConferenceWechatOrder(params);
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

    public void requestMeetingConfig(Map<String, String> params) {
        // Overwrites meetingCall without cancelling any earlier config request still pending.
        meetingCall = ServiceFactory.createGuapiService(ApiService.class).getMeetingPayConfig(params);
        meetingCall.enqueue(new ResponseCallback<ObjModeBean<MeetingConfigBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.onRequestFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<MeetingConfigBean>> response) {
                if (null != view) {
                    view.onMeetingConfigResult(response.body());
                }
            }
        });
    }
}
