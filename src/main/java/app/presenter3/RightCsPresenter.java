/*
 * Fetches the support-contact details through ApiService.getKefu for the presenter in view.
 * Success goes to onRightCsInfoResult with the response body, and errors go to onRequestFailure
 * with their code and message. rightCsCall holds the pending request so cancelRequest can stop it.
 */
package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RightCSBean;

import retrofit2.Call;
import retrofit2.Response;

public class RightCsPresenter  {
    public Call<ObjModeBean<RightCSBean>> rightCsCall;
    public app.mvp.presenter2.RightCsPresenter view; //目标

    public RightCsPresenter(app.mvp.presenter2.RightCsPresenter view) {
        this.view = view;
    }

    public void cancelRequest() {
        // Nulling the field after cancel makes repeated calls harmless no-ops.
        if (rightCsCall != null) {
            rightCsCall.cancel();
            rightCsCall = null;
        }
    }

    public void loadRightCs() {
        // Each call overwrites rightCsCall, so cancelRequest reaches the newest request.
        rightCsCall = ServiceFactory.createGuapiService(ApiService.class)
                .getKefu();
        rightCsCall.enqueue(new ResponseCallback<ObjModeBean<RightCSBean>>() {
            @Override
            public void onError(int code, String message) {
                // With view set to null, both outcomes are dropped.
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<RightCSBean>> response) {
                if (view != null) {
                    view.onRightCsInfoResult(response.body());
                }
            }
        });
    }
}
