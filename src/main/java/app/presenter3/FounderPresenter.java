package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.FounderBean;
import com.valviro.ljh.bean.ObjModeBean;

import o.b;
import o.l_2;

/**
 * Loads founder info for one view. Results are dropped while view is null.
 */
public class FounderPresenter {
    public b<ObjModeBean<FounderBean>> founderCall;
    public app.view3.FounderPresenter view; //目标

    public FounderPresenter(app.view3.FounderPresenter view) {
        this.view = view;
    }

    /**
     * Can run repeatedly or before any load. The field is null-checked and then cleared.
     */
    public void cancelRequest() {
        if (founderCall != null) {
            founderCall.cancel();
            founderCall = null;
        }
    }

    /**
     * Each call replaces founderCall, so cancelRequest reaches only the most recent request.
     */
    public void loadFounder() {
        founderCall = ServiceFactory.createService(ApiService.class).getBossInfo();
        founderCall.b(new ResponseCallback<ObjModeBean<FounderBean>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(l_2<ObjModeBean<FounderBean>> response) {
                if (view != null) {
                    view.onFounderInfoResult(response.a());
                }
            }
        });
    }
}
