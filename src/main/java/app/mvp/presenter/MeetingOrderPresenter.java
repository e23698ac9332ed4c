/*
 * Drives three requests for a MeetingConfigPaymentCallback view through one MeetingPresenter
 * model: an Alipay order, a WeChat order answered with PayInfoBean, and a meeting config answered
 * with MeetingConfigBean. Each request method has a matching on...Result method that forwards to
 * the view only while AppUtils.isActivityAlive accepts it, and onRequestFailed is shared by all
 * three kinds.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.MeetingConfigBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import app.mvp.BasePresenter;
import app.net.presenter.MeetingPresenter;
import app.net.callback.MeetingConfigPaymentCallback;
import app.util.AppUtils;

import java.util.Map;

public class MeetingOrderPresenter implements BasePresenter<MeetingConfigPaymentCallback> {

    public MeetingConfigPaymentCallback view;
    public MeetingPresenter model;

    public MeetingOrderPresenter(MeetingConfigPaymentCallback view) {
        attachView(view);
        model = new MeetingPresenter(this);
    }

    @Override
    public void detachView() {
        view = null;
        // This model's cancel method is cancelRequests, plural, unlike the cancelRequest used by
        // the single-request presenters.
        model.cancelRequests();
    }

    @Override
    public void attachView(MeetingConfigPaymentCallback view) {
        this.view = view;
    }

    public void requestAlipayOrder(Map<String, String> params) {
        model.requestSettings(params);
    }

    public void onAlipayOrderResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.createAlipayOrderResult(result);
        }
    }

    public void requestWechatOrder(Map<String, String> params) {
        model.requestPayInfo(params);
    }

    /**
     * The WeChat reply is typed PayInfoBean, while the Alipay reply above is a plain string.
     */
    public void onWechatOrderResult(ObjModeBean<PayInfoBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.createWechatOrderResult(result);
        }
    }

    public void requestMeetingConfig(Map<String, String> params) {
        model.requestMeetingConfig(params);
    }

    /**
     * Meeting config replies carry a MeetingConfigBean and go to the view's
     * getMeetingConfigResult.
     */
    public void onMeetingConfigResult(ObjModeBean<MeetingConfigBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getMeetingConfigResult(result);
        }
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(errorCode, msg);
        }
    }
}
