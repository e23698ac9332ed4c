package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RightCSBean;

import o.b;
import o.l_2;

/**
 * Loads customer service info from getKefu for one view. Results are dropped while view is null.
 */
public class RightCsPresenter  {
    public b<ObjModeBean<RightCSBean>> rightCsCall;
    public app.view3.RightCsPresenter view; //目标

    public RightCsPresenter(app.view3.RightCsPresenter view) {
        this.view = view;
    }

    /**
     * Can run repeatedly or before any load. The field is null-checked and then cleared.
     */
    public void cancelRequest() {
        if (rightCsCall != null) {
            rightCsCall.cancel();
            rightCsCall = null;
        }
    }

    /**
     * Each call replaces rightCsCall, so cancelRequest reaches only the latest request.
     */
    public void loadRightCs() {
        rightCsCall = ServiceFactory.createService(ApiService.class)
                .getKefu();
        rightCsCall.b(new ResponseCallback<ObjModeBean<RightCSBean>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(l_2<ObjModeBean<RightCSBean>> response) {
                if (view != null) {
                    view.onRightCsInfoResult(response.a());
                }
            }
        });
    }
}
