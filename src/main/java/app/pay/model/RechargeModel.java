/*
 * Connects a PayView screen to a RechargePresenter. Requests go out through the presenter, and
 * each result comes back through an on...Result method. That method forwards the result to the
 * view only while AppUtils.isActivityAlive accepts it. Every request's failure takes the same
 * path, onRequestFailure. The constructor attaches the view, and detachView should be called when
 * the screen closes: it drops the view and cancels the presenter's pending calls.
 */
package app.pay.model;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.RechargeConfigBean;

import app.mvp.BasePresenter;
import app.pay.presenter.RechargePresenter;
import app.pay.view.PayView;
import app.util.AppUtils;

import java.util.Map;

public class RechargeModel implements BasePresenter<PayView> {

    public RechargePresenter presenter;
    public PayView view;

    public RechargeModel(PayView view) {
        attachView(view);
        // The presenter keeps this model as its callback target, so the outcome of each request it
        // sends arrives in the on...Result methods below.
        presenter = new RechargePresenter(this);
    }


    /**
     * 充值支付获取支付信息
     *
     * @param map 请求参数
     */
    public void recharge(Map<String, String> map) {
        presenter.recharge(map);
    }

    /**
     * 充值支付获取支付信息结果
     *
     * @param response 充值支付响应
     */
    public void onRechargeResult(ObjModeBean<PayInfoBean> response) {
        // A result is dropped unless AppUtils.isActivityAlive accepts the current view, which
        // detachView sets to null.
        if (AppUtils.isActivityAlive(view)) {
            view.rechargeResult(response);
        }
    }

    /**
     * 获取充值梯度配置
     *
     * @param map 请求参数
     */
    public void getRechargeConfig(Map<String, String> map) {
        presenter.getRechargeConfig(map);
    }

    /**
     * 获取充值梯度配置结果
     *
     * @param response 获取充值梯度配置响应
     */
    public void onRechargeConfigResult(ObjModeBean<RechargeConfigBean> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.getRechargeConfigResult(response);
        }
    }

    /**
     * 检测是否支付
     *
     * @param map         请求参数
     * @param failureCode 请求失败时回传的错误码
     */
    public void checkPay(Map<String, String> map, int failureCode) {
        presenter.checkPay(map, failureCode);
    }

    /**
     * 检测是否支付结果
     *
     * @param response 检测是否支付响应
     */
    public void onCheckPayResult(ObjModeBean<String> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.checkPayResult(response);
        }
    }

    /**
     * 请求失败
     *
     * @param code      错误码
     * @param errorText 错误提示
     */
    public void onRequestFailure(int code, String errorText) {
        // The code is whatever the presenter passes, and for checkPay that is the caller's
        // failureCode rather than the server's.
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, errorText);
        }
    }

    @Override
    public void detachView() {
        // The view is cleared before cancelling, so anything that still arrives is checked against
        // a null view.
        this.view = null;
        presenter.cancelRequests();
    }

    @Override
    public void attachView(PayView view) {
        this.view = view;
    }
}
