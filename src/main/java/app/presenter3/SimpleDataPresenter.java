package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.mvp.presenter2.RightApplyPresenter;

import com.valviro.ljh.bean.ObjModeBean;

import java.util.Map;

import o.b;
import o.l_2;

/**
 * Submits a privilege application and reports it to a RightApplyPresenter. Results are dropped
 * while view is null.
 */
public class SimpleDataPresenter {

    public b<ObjModeBean<String>> simpleCall;

    public RightApplyPresenter view;

    public SimpleDataPresenter(RightApplyPresenter view) {
        this.view = view;
    }

    /**
     * params go to fillPrivilege unchanged. Each call replaces simpleCall, so cancelRequest
     * reaches only the latest submission.
     */
    public void loadWithParams(Map<String, String> params) {
        simpleCall = ServiceFactory.createService(ApiService.class)
                .fillPrivilege(params);
        simpleCall.b(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(l_2<ObjModeBean<String>> response) {
               if (view != null) {
                   view.onApplyRightResult(response.a());
               }
            }
        });
    }

    /**
     * Can run repeatedly or before any load. The field is null-checked and then cleared.
     */
    public void cancelRequest() {
        if (simpleCall != null) {
            simpleCall.cancel();
            simpleCall = null;
        }
    }
}
