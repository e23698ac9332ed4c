/*
 * Checks whether an order was paid for a CheckPayView. It forwards the parameters to
 * SettingRequest.loadSetting and passes the reply to checkOrderPayResult. Unlike the other
 * presenters here, its failure path, onCheckOrderPayFail, carries only a message and no code.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.request2.SettingRequest;
import app.trade.view.CheckPayView;
import app.util.AppUtils;

import java.util.Map;

/**
 * 查询订单是否支付成功
 */

public class CheckPayPresenter implements BasePresenter<CheckPayView> {
    public CheckPayView view;
    public SettingRequest remote;

    public CheckPayPresenter(CheckPayView view) {
        attachView(view);
        remote = new SettingRequest(this);
    }

    @Override
    public void attachView(CheckPayView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        remote.cancel();
    }

    public void checkOrderPay(Map<String, String> params) {
        remote.loadSetting(params);
    }

    public void onCheckOrderPayResult(ObjModeBean<String> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.checkOrderPayResult(bean);
        }
    }

    /**
     * Skipped whenever AppUtils.isActivityAlive rejects the current view.
     */
    public void onCheckOrderPayFail(String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.checkOrderPayFail(msg);
        }
    }
}
