/*
 * Drives order actions for an OrderManageView through one OrderActionRemote model that is built
 * with a reference to this presenter. Each submit method hands its parameter map to one model
 * call. Each on* callback forwards a string result to the view method for the same action, only
 * while AppUtils.isActivityAlive(view) holds. All callbacks share the single view field, and
 * detachView nulls it before cancelling the model.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.request2.OrderActionRemote;
import app.trade.view.OrderManageView;
import app.util.AppUtils;

import java.util.Map;

public class OrderManagePresenter implements BasePresenter<OrderManageView> {
    public OrderManageView view;
    public OrderActionRemote model;

    public OrderManagePresenter(OrderManageView view){
        attachView(view);
        this.model = new OrderActionRemote(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancel();
    }

   @Override
    public void attachView(OrderManageView orderManageView) {
        this.view = orderManageView;
    }

    /*
    关闭交易
     */
    public void submitCloseTrade(Map<String,String> params){
        model.cancelOrder(params);
    }


    public void onCloseTradeResult(ObjModeBean<String> result){
        if (AppUtils.isActivityAlive(view))
            view.closeTradeResult(result);
    }

    /*
    确认收货
     */
    public void submitConfirmReceive(Map<String,String> params) {
        model.confirmOrder(params);
    }


    public void onConfirmReceiveResult(ObjModeBean<String> result){
        if (AppUtils.isActivityAlive(view))
            view.confirmReceiveResult(result);
    }

    /*
     提交更新物流公司信息
     */
    public void submitUpdatePost(Map<String,String> params){
        this.model.updatePost(params);
    }

    public void onUpdatePostResult(ObjModeBean<String> result){
        if (AppUtils.isActivityAlive(view))
            view.updatePostResult(result);
    }

    /*
    删除订单
     */
    public void submitDeleteOrder(Map<String,String> params){
        this.model.deleteOrder(params);
    }


    /**
     * The id travels with the result to deleteOrderResult unchanged, tying the outcome to one
     * order.
     */
    public void onDeleteOrderResult(ObjModeBean<String> result,String id){
        if (AppUtils.isActivityAlive(view))
            view.deleteOrderResult(result,id);
    }

   /*
   订单发货
    */
    public void submitSendGoods(Map<String,String> params){
        // Shipping is sent through the model's payAgain call. The matching callback in this
        // presenter is onSendResult, which calls sendResult.
        this.model.payAgain(params);
    }

    public void onSendResult(ObjModeBean<String> result){
        if (AppUtils.isActivityAlive(view))
            view.sendResult(result);
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code,msg);
    }
}
