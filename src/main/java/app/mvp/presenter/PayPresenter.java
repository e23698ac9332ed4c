/*
 * Mirrors the meeting order flow for a PaymentOrderCallback view, backed by a PaymentPresenter
 * model: Alipay and WeChat orders plus a meeting config that here arrives as CYMeetingBean.
 * Requests go out through the request methods, and replies come back through the matching
 * on...Result methods or the shared onRequestFailed, each reaching the view only while
 * AppUtils.isActivityAlive accepts it.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.CYMeetingBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import app.mvp.BasePresenter;
import app.net.presenter.PaymentPresenter;
import app.net.callback.PaymentOrderCallback;
import app.util.AppUtils;

import java.util.Map;

public class PayPresenter implements BasePresenter<PaymentOrderCallback> {

    public PaymentOrderCallback view;
    public PaymentPresenter model;

    public PayPresenter(PaymentOrderCallback view) {
        attachView(view);
        model = new PaymentPresenter(this);
    }

    @Override
    public void detachView() {
        view = null;
        // Clears the view, then asks the model to cancel its requests through cancelRequests.
        model.cancelRequests();
    }

    @Override
    public void attachView(PaymentOrderCallback view) {
        this.view = view;
    }

    public void requestAlipayOrder(Map<String, String> params) {
        model.requestUser(params);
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
     * The WeChat reply is typed PayInfoBean, unlike the plain string used for Alipay.
     */
    public void onWechatOrderResult(ObjModeBean<PayInfoBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.createWechatOrderResult(result);
        }
    }

    public void requestMeetingConfig(Map<String, String> params) {
        model.requestMeeting(params);
    }

    public void onMeetingConfigResult(ObjModeBean<CYMeetingBean> result) {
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
