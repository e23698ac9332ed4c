/*
 * Fetches order lists for an OrderPageView through an OrderSubmitRemote model built with a
 * reference to this presenter. loadOrderList passes its parameter map to the model's submitOrder,
 * and onOrderListResult forwards the BaseResultBean of OrderBean to getOrderListResult. Like
 * onRequestFailure, it reaches the view only while AppUtils.isActivityAlive(view) holds, and
 * detachView nulls the view and then cancels the model.
 */
package app.presenter;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;

import app.mvp.BasePresenter;
import app.net.request2.OrderSubmitRemote;
import app.trade.view.OrderPageView;
import app.util.AppUtils;

import java.util.Map;

public class OrderListPresenter2 implements BasePresenter<OrderPageView> {
    public OrderPageView view;
    public OrderSubmitRemote model;

    public OrderListPresenter2(OrderPageView view) {
        attachView(view);
        this.model = new OrderSubmitRemote(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancel();
    }

    @Override
    public void attachView(OrderPageView orderPageView) {
        this.view=orderPageView;
    }

    public void loadOrderList(Map<String,String> params){
        this.model.submitOrder(params);
    }

    public void onOrderListResult(ObjModeBean<BaseResultBean<OrderBean>> result){
        if (AppUtils.isActivityAlive(view))
            view.getOrderListResult(result);
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code,msg);
    }
}
