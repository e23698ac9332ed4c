/*
 * Submits a privilege application with the caller's parameters through ApiService.fillPrivilege
 * and reports the outcome to a RightApplyPresenter. Success goes to onApplyRightResult with the
 * response body, and errors go to onRequestFailure with their code and message. simpleCall holds
 * the request in flight so cancelRequest can stop it.
 */
package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.mvp.presenter2.RightApplyPresenter;

import com.valviro.ljh.bean.ObjModeBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SimpleDataPresenter {

    public Call<ObjModeBean<String>> simpleCall;

    public RightApplyPresenter view;

    public SimpleDataPresenter(RightApplyPresenter view) {
        this.view = view;
    }

    public void loadWithParams(Map<String, String> params) {
        // Each call overwrites simpleCall, so cancelRequest reaches the latest submission.
        simpleCall = ServiceFactory.createGuapiService(ApiService.class)
                .fillPrivilege(params);
        simpleCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String message) {
                // Once view is null, both outcomes are dropped.
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
               if (view != null) {
                   view.onApplyRightResult(response.body());
               }
            }
        });
    }

    public void cancelRequest() {
        // Nulling simpleCall after cancel makes a second call a no-op.
        if (simpleCall != null) {
            simpleCall.cancel();
            simpleCall = null;
        }
    }
}
