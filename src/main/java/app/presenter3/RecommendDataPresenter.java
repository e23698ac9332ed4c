package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RecommendDataBean;

import java.util.Map;

import o.b;
import o.l_2;

/**
 * Loads the promote list for one view. Results are dropped while view is null.
 */
public class RecommendDataPresenter {

    public b<ObjModeBean<RecommendDataBean>> recommendCall;

    public app.view3.RecommendDataPresenter view; //目标

    public RecommendDataPresenter(app.view3.RecommendDataPresenter view) {
        this.view = view;
    }

    /**
     * Can run repeatedly or before any load. The field is null-checked and then cleared.
     */
    public void cancelRequest() {
        if (recommendCall != null) {
            recommendCall.cancel();
            recommendCall = null;
        }
    }

    /**
     * params go to getPromoteList unchanged. Each call replaces recommendCall, so cancelRequest
     * reaches only the latest request.
     */
    public void loadRecommendData(Map<String, String> params) {
        recommendCall = ServiceFactory.createService(ApiService.class)
                .getPromoteList(params);
        recommendCall.b(new ResponseCallback<ObjModeBean<RecommendDataBean>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(l_2<ObjModeBean<RecommendDataBean>> response) {
                if (view != null) {
                    view.onRecommendDataResult(response.a());
                }
            }
        });
    }
}
