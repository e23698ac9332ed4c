/*
 * Loads an order list for an OrderListView: loadOrderList forwards the map to
 * OrderRequest.loadOrder, and onOrderListResult hands the BaseResultBean of OrderBean to
 * getOrderListResult. Failures go to requestFailureWithCode, both only while
 * AppUtils.isActivityAlive accepts the view.
 */
package app.presenter;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;

import app.mvp.BasePresenter;
import app.net.request2.OrderRequest;
import app.trade.view.OrderListView;
import app.util.AppUtils;

import java.util.Map;

public class OrderListPresenter implements BasePresenter<OrderListView> {
    public OrderListView view;
    public OrderRequest remote;

    /**
     * attachView runs before OrderRequest is built, so the view is already set when the request
     * object receives this presenter.
     */
    public OrderListPresenter(OrderListView view) {
        attachView(view);
        remote = new OrderRequest(this);
    }

    @Override
    public void attachView(OrderListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        remote.cancel();
    }

    public void loadOrderList(Map<String, String> params) {
        remote.loadOrder(params);
    }

    public void onOrderListResult(ObjModeBean<BaseResultBean<OrderBean>> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getOrderListResult(bean);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
