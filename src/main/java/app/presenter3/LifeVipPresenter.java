/*
 * Requests the lifetime-membership settings through ApiService.getMemberActivityData and passes
 * the result to the presenter in view. Success goes to onLifeVipInfoResult with the response body,
 * and errors go to onRequestFailure with their code and message. lifeVipCall holds the pending
 * request for cancelRequest.
 */
package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.LifeVipConfigBean;
import com.valviro.ljh.bean.ObjModeBean;

import retrofit2.Call;
import retrofit2.Response;

public class LifeVipPresenter {
    public Call<ObjModeBean<LifeVipConfigBean>> lifeVipCall;
    public app.mvp.presenter2.LifeVipPresenter view; //目标

    public LifeVipPresenter(app.mvp.presenter2.LifeVipPresenter view) {
        this.view = view;
    }

    public void cancelRequest() {
        // Nulling lifeVipCall after cancel lets cancelRequest be called any number of times.
        if (lifeVipCall != null) {
            lifeVipCall.cancel();
            lifeVipCall = null;
        }
    }

    public void loadLifeVipConfig() {
        // Each load overwrites lifeVipCall, so cancelRequest stops only the newest request.
        lifeVipCall = ServiceFactory.createGuapiService(ApiService.class)
                .getMemberActivityData();
        lifeVipCall.enqueue(new ResponseCallback<ObjModeBean<LifeVipConfigBean>>() {
            @Override
            public void onError(int code, String message) {
                // If view has been cleared, results are dropped.
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<LifeVipConfigBean>> response) {
                if (view != null) {
                    view.onLifeVipInfoResult(response.body());
                }
            }
        });
    }
}
