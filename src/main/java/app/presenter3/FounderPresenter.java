/*
 * Loads the founder's details through ApiService.getBossInfo and forwards them to the presenter in
 * view. Success goes to onFounderInfoResult with the response body, and errors go to
 * onRequestFailure. founderCall keeps the pending request so cancelRequest can stop it.
 */
package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.FounderBean;
import com.valviro.ljh.bean.ObjModeBean;

import retrofit2.Call;
import retrofit2.Response;

public class FounderPresenter {
    public Call<ObjModeBean<FounderBean>> founderCall;
    public app.mvp.presenter2.FounderPresenter view; //目标

    public FounderPresenter(app.mvp.presenter2.FounderPresenter view) {
        this.view = view;
    }

    public void cancelRequest() {
        // Clearing the field after cancel turns a repeated call into a no-op.
        if (founderCall != null) {
            founderCall.cancel();
            founderCall = null;
        }
    }

    public void loadFounder() {
        // A new load replaces founderCall, so only the latest request can be cancelled.
        founderCall = ServiceFactory.createGuapiService(ApiService.class).getBossInfo();
        founderCall.enqueue(new ResponseCallback<ObjModeBean<FounderBean>>() {
            @Override
            public void onError(int code, String message) {
                // No callback is made once view has been set to null.
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<FounderBean>> response) {
                if (view != null) {
                    view.onFounderInfoResult(response.body());
                }
            }
        });
    }
}
