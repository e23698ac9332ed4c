/*
 * Saves a gift delivery address from the caller's parameters through ApiService.saveGiftAddress
 * and reports back to a GiftAddressPresenter. Success goes to onSaveGiftAddressResult with the
 * response body, and errors go to onRequestFailure with their code and message. stringCall keeps
 * the pending request so cancelRequest can stop it.
 */
package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.mvp.presenter2.GiftAddressPresenter;

import com.valviro.ljh.bean.ObjModeBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class StringDataPresenter {

    public Call<ObjModeBean<String>> stringCall;
    public GiftAddressPresenter view; //目标

    public StringDataPresenter(GiftAddressPresenter view) {
        this.view = view;
    }

    public void cancelRequest() {
        // Clearing the field after cancel makes repeat calls do nothing.
        if (stringCall != null) {
            stringCall.cancel();
            stringCall = null;
        }
    }

    public void loadStringData(Map<String, String> params) {
        // Each save replaces stringCall, so only the most recent request can be cancelled.
        stringCall = ServiceFactory.createGuapiService(ApiService.class)
                .saveGiftAddress(params);
        stringCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String message) {
                // A null view drops the result.
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) {
                    view.onSaveGiftAddressResult(response.body());
                }
            }
        });
    }
}
