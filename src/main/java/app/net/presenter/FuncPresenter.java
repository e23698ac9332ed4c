/*
 * Loads the home function list. requestFuncs wraps the caller's parameters with the stored token
 * in a Request, enqueues getHomeList on the app service, and forwards the body or the failure to
 * the view if one is set. The Call is kept so cancelRequest can stop it.
 */
package app.net.presenter;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import com.valviro.ljh.bean.FuncBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import java.util.List;
import java.util.Map;

public class FuncPresenter {
    /**
     * The callback interface shares this class's simple name in app.mvp.presenter, hence the
     * qualified type; a null view silently drops results.
     */
    public app.mvp.presenter.FuncPresenter view;
    public retrofit2.Call<ObjModeBean<List<FuncBean>>> call;

    public FuncPresenter(app.mvp.presenter.FuncPresenter view) {
        this.view = view;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }


    public void requestFuncs(Map<String, String> params, int type) {
        // The token is read at request time, so a changed token takes effect on the next request.
        String token = AppUtils.getToken();
        Request<Map<String, String>> request = new Request<>(token, params);
        call = ServiceFactory.createAppService(ApiService.class).getHomeList(request);
        call.enqueue(new ResponseCallback<ObjModeBean<List<FuncBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    // reports the requested type instead of the error code
                    view.onRequestFailed(type, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<List<FuncBean>>> response) {
                if (null != view) {
                    view.onFuncListResult(response.body());
                }
            }
        });
    }

}
