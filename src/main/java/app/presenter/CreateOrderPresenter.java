/*
 * Creates an order for a CreateOrderView: createOrder forwards the map to
 * PayInfoRequest.loadPayInfo. onCreateOrderResult hands the ObjModeBean of PayInfoBean to the
 * view, and onRequestFailure passes on the code and message. Both callbacks act only while
 * AppUtils.isActivityAlive accepts the view.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import app.mvp.BasePresenter;
import app.net.request2.PayInfoRequest;
import app.trade.view.CreateOrderView;
import app.util.AppUtils;

import java.util.Map;

public class CreateOrderPresenter implements BasePresenter<CreateOrderView> {
    public CreateOrderView view;
    public PayInfoRequest remote;

    /**
     * The request object is built with this presenter during construction, so detachView has it to
     * cancel through.
     */
    public CreateOrderPresenter(CreateOrderView view) {
        attachView(view);
        remote = new PayInfoRequest(this);
    }

    @Override
    public void attachView(CreateOrderView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        remote.cancel();
    }

    public void createOrder(Map<String, String> params) {
        remote.loadPayInfo(params);
    }

    public void onCreateOrderResult(ObjModeBean<PayInfoBean> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.createOrderResult(bean);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
