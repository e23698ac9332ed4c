/*
 * Submits an application with submitDouyinApply on the Guapi service, passing the params unchanged
 * without a token. It reports the body through onDyApplyResult, or errors through onRequestFailed,
 * when a view is set.
 */
package app.net.presenter;

import app.mvp.presenter.DyApplyPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.ObjModeBean;

import java.util.Map;

public class SearchPresenter {
    public DyApplyPresenter view;
    /**
     * Each requestSearch overwrites this without cancelling the previous Call, so cancelRequest
     * reaches only the newest one.
     */
    public retrofit2.Call<ObjModeBean<String>> call;

    public SearchPresenter(DyApplyPresenter view) {
        this.view = view;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void requestSearch(Map<String, String> params) {
        call = ServiceFactory.createGuapiService(ApiService.class).submitDouyinApply(params);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.onRequestFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if (null != view) {
                    view.onDyApplyResult(response.body());
                }
            }
        });
    }
}
