/*
 * Runs order actions for an OrderActionView through a single PaymentRequest. Each action forwards
 * its map to a differently named PaymentRequest method. Each action also has a result method that
 * passes the reply to the matching view method only while AppUtils.isActivityAlive accepts the
 * view. All failures share onRequestFailure, and detachView nulls the view and cancels through the
 * request object.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import app.mvp.BasePresenter;
import app.net.request2.PaymentRequest;
import app.trade.view.OrderActionView;
import app.util.AppUtils;

import java.util.Map;

/**
 * Action to request method: cancelOrder to loadStatus, confirmOrder to loadRecharge, deleteOrder
 * to loadDetails, payAgain to loadPayInfo, sendGoods to loadNotice and updatePost to loadHistory.
 */
public class OrderPresenter implements BasePresenter<OrderActionView> {
    public OrderActionView view;
    public PaymentRequest remote;

    public OrderPresenter(OrderActionView view) {
        attachView(view);
        remote = new PaymentRequest(this);
    }

    @Override
    public void attachView(OrderActionView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        remote.cancel();
    }

    public void cancelOrder(Map<String, String> params) {
        remote.loadStatus(params);
    }

    /**
     * Takes a raw ObjModeBean, unlike the other result methods, and passes it unchanged to
     * closeTradeResult.
     */
    public void onCloseTradeResult(ObjModeBean bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.closeTradeResult(bean);
        }
    }

    public void confirmOrder(Map<String, String> params) {
        remote.loadRecharge(params);
    }

    public void onConfirmReceiveResult(ObjModeBean<String> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.confirmReceiveResult(bean);
        }
    }

    public void deleteOrder(Map<String, String> params) {
        remote.loadDetails(params);
    }

    /**
     * Passes orderId through to the view alongside the bean.
     */
    public void onDeleteOrderResult(ObjModeBean<String> bean, String orderId) {
        if (AppUtils.isActivityAlive(view)) {
            view.deleteOrderResult(bean, orderId);
        }
    }

    public void payAgain(Map<String, String> params) {
        remote.loadPayInfo(params);
    }

    /**
     * The only result method here that carries a PayInfoBean.
     */
    public void onPayAgainResult(ObjModeBean<PayInfoBean> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.payAgainResult(bean);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }

    public void sendGoods(Map<String, String> params) {
        remote.loadNotice(params);
    }

    public void onSendResult(ObjModeBean<String> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.sendResult(bean);
        }
    }

    public void updatePost(Map<String, String> params) {
        remote.loadHistory(params);
    }

    public void onUpdatePostResult(ObjModeBean<String> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.updatePostResult(bean);
        }
    }
}
