/*
 * Checks payment status through ApiService.isPay and reports it to the presenter in view. Success
 * goes to onPayStatusResult with the response body, and errors go to onRequestFailure with their
 * code and message. payStatusCall holds the request in flight so cancelRequest can stop it.
 */
package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayStatusInfo;

import retrofit2.Call;
import retrofit2.Response;

public class PayStatusPresenter {

    public Call<ObjModeBean<PayStatusInfo>> payStatusCall;
    public app.mvp.presenter2.PayStatusPresenter view; //目标

    public PayStatusPresenter(app.mvp.presenter2.PayStatusPresenter view) {
        this.view = view;
    }

    public void cancelRequest() {
        // The field is nulled after cancel, so repeat calls do nothing.
        if (payStatusCall != null) {
            payStatusCall.cancel();
            payStatusCall = null;
        }
    }

    public void loadPayStatus() {
        // A repeat load replaces payStatusCall, leaving only the latest request reachable by
        // cancelRequest.
        payStatusCall = ServiceFactory.createGuapiService(ApiService.class)
                .isPay();
        payStatusCall.enqueue(new ResponseCallback<ObjModeBean<PayStatusInfo>>() {
            @Override
            public void onError(int code, String message) {
                // A null view silently drops the result.
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<PayStatusInfo>> response) {
                if (view != null) {
                    view.onPayStatusResult(response.body());
                }
            }
        });
    }

}
