/*
 * Creates VIP payment orders through a PayPresenter model for two payment routes. An Alipay
 * order's result is a string, and a WeChat order's result is a PayInfoBean. Each request maps to
 * its own model call, loadPayState or loadPayInfo. The results, or a shared failure, reach the
 * VipPayCallback only while AppUtils.isActivityAlive(view) passes.
 */
package app.account.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import app.account.callback.VipPayCallback;
import app.mvp.BasePresenter;
import app.presenter2.PayPresenter;
import app.util.AppUtils;

import java.util.Map;

public class VipPayPresenter implements BasePresenter<VipPayCallback> {

    public VipPayCallback view;

    public PayPresenter model;

    public VipPayPresenter(VipPayCallback view) {
        attachView(view);
        model = new PayPresenter(this);
    }


    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(VipPayCallback view) {
        this.view = view;
    }

    public void requestCreateAlipayOrder(Map<String, String> map){
        model.loadPayState(map);
    }

    public void onCreateAlipayOrderSuccess(ObjModeBean<String> bean){
        if (AppUtils.isActivityAlive(view)){
            view.createVipAlipayOrderResult(bean);
        }
    }

    public void requestCreateWechatOrder(Map<String, String> map){
        model.loadPayInfo(map);
    }

    public void onCreateWechatOrderSuccess(ObjModeBean<PayInfoBean> bean){
        if (AppUtils.isActivityAlive(view)){
            view.createVipWechatOrderResult(bean);
        }
    }

    /**
     * Failures from both order types arrive here without saying which order failed.
     */
    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }

}
