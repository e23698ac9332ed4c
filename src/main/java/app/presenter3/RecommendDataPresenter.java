/*
 * Loads the list of promoted users for the given parameters through ApiService.getPromoteList. The
 * result goes to the presenter in view: success to onRecommendDataResult with the response body,
 * and errors to onRequestFailure with their code and message. recommendCall keeps the pending
 * request so cancelRequest can stop it.
 */
package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RecommendDataBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RecommendDataPresenter {

    public Call<ObjModeBean<RecommendDataBean>> recommendCall;

    public app.mvp.presenter2.RecommendDataPresenter view; //目标

    public RecommendDataPresenter(app.mvp.presenter2.RecommendDataPresenter view) {
        this.view = view;
    }

    public void cancelRequest() {
        // Clearing recommendCall after cancel makes a repeated call a no-op.
        if (recommendCall != null) {
            recommendCall.cancel();
            recommendCall = null;
        }
    }

    public void loadRecommendData(Map<String, String> params) {
        // The params map goes to getPromoteList as given. Each call replaces recommendCall, so
        // only the latest request stays cancellable.
        recommendCall = ServiceFactory.createGuapiService(ApiService.class)
                .getPromoteList(params);
        recommendCall.enqueue(new ResponseCallback<ObjModeBean<RecommendDataBean>>() {
            @Override
            public void onError(int code, String message) {
                // Nothing is delivered once view is null.
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<RecommendDataBean>> response) {
                if (view != null) {
                    view.onRecommendDataResult(response.body());
                }
            }
        });
    }
}
