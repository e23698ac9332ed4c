package app.presenter2;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;
import h.g.a.i.presenter.VipPayPresenter;

import java.util.Map;

/**
 * Two order-creation requests, each in its own field, so both can be pending and cancel() stops
 * both.
 */
public class PayPresenter {
    private VipPayPresenter view;
    private o.b<ObjModeBean<String>> call;
    private o.b<ObjModeBean<PayInfoBean>> payInfoCall;

    public PayPresenter(VipPayPresenter view) {
        this.view = view;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }

        if(payInfoCall != null){
            payInfoCall.cancel();
            payInfoCall = null;
        }
    }

    /**
     * Sends map as given, with no token, to createAlipayOrder; the String result goes to
     * onCreateAlipayOrderSuccess.
     */
    public void loadPayState(Map<String, String> map){
        call = ServiceFactory.createSimpleService(ApiService.class).createAlipayOrder(map);

        call.b(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(o.l_2<ObjModeBean<String>> response) {
                if(view != null){
                    view.onCreateAlipayOrderSuccess(response.a());
                }
            }
        });
    }

    /**
     * createWechatOrder returns a PayInfoBean rather than a String. Both order routes report
     * failures through the same onRequestFailure.
     */
    public void loadPayInfo(Map<String, String> map){
        payInfoCall = ServiceFactory.createSimpleService(ApiService.class).createWechatOrder(map);
        payInfoCall.b(new ResponseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(o.l_2<ObjModeBean<PayInfoBean>> response) {
                if(view != null){
                    view.onCreateWechatOrderSuccess(response.a());
                }
            }
        });
    }
}
