/*
 * Starts payment orders for a VipPayPresenter view through the Guapi service. loadPayState creates
 * an Alipay order whose body is a String, and loadPayInfo creates a WeChat order whose body is a
 * PayInfoBean. The parameter map is sent as is, with no token added here. Each order type has its
 * own call field, so cancel checks, aborts and clears each one, and either may be null.
 */
package app.presenter2;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;
import app.account.presenter.VipPayPresenter;

import java.util.Map;

public class PayPresenter {
    private VipPayPresenter view;
    private retrofit2.Call<ObjModeBean<String>> call;
    private retrofit2.Call<ObjModeBean<PayInfoBean>> payInfoCall;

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

    public void loadPayState(Map<String, String> map){
        // The result goes to onCreateAlipayOrderSuccess, with the String body handed over as
        // received.
        call = ServiceFactory.createGuapiService(ApiService.class).createAlipayOrder(map);

        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if(view != null){
                    view.onCreateAlipayOrderSuccess(response.body());
                }
            }
        });
    }

    public void loadPayInfo(Map<String, String> map){
        // Success reaches onCreateWechatOrderSuccess; failure goes to the same onRequestFailure as
        // the Alipay order.
        payInfoCall = ServiceFactory.createGuapiService(ApiService.class).createWechatOrder(map);
        payInfoCall.enqueue(new ResponseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<PayInfoBean>> response) {
                if(view != null){
                    view.onCreateWechatOrderSuccess(response.body());
                }
            }
        });
    }
}
