/*
 * Loads one order for an OrderDetailView: loadOrderDetail forwards its parameter map to the
 * OrderDetailRemote method of the same name, and onOrderDetailResult hands the OrderBean result to
 * getOrderDetailResult. Both callbacks reach the view only while AppUtils.isActivityAlive(view)
 * holds, and detachView drops the view and cancels the model.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;

import app.mvp.BasePresenter;
import app.net.request2.OrderDetailRemote;
import app.trade.view.OrderDetailView;
import app.util.AppUtils;

import java.util.Map;

public class OrderDetailPresenter implements BasePresenter<OrderDetailView> {

    public OrderDetailView view;
    public OrderDetailRemote model;

    public OrderDetailPresenter(OrderDetailView view) {
        attachView(view);
        this.model = new OrderDetailRemote(this);
    }

    @Override
    public void detachView() {
        view=null;
        model.cancel();
    }

    @Override
    public void attachView(OrderDetailView orderDetailView) {
        this.view=orderDetailView;
    }

    public void loadOrderDetail(Map<String,String> params){
        model.loadOrderDetail(params);
    }

    public void onOrderDetailResult(ObjModeBean<OrderBean> result){
        if (AppUtils.isActivityAlive(view))
            view.getOrderDetailResult(result);
    }

    /**
     * Failures arrive as a code and a message and go to requestFailureWithCode, which
     * OrderDetailView inherits from ErrorView.
     */
    public void onRequestFailure(int code,String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code,msg);
    }
}
