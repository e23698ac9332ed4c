/*
 * Submits an application form. requestOrder enqueues submitApply on the Guapi service with the
 * caller's params as given and no token added. It forwards the body to onCommonApplyResult, or the
 * error to onRequestFailed, when the view is set.
 */
package app.net.presenter;

import app.mvp.presenter.CommonApplyPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.ObjModeBean;

import java.util.Map;

public class OrderPresenter {
    public CommonApplyPresenter view;
    public retrofit2.Call<ObjModeBean<String>> call;

    public OrderPresenter(CommonApplyPresenter view) {
        this.view = view;
    }


    public void requestOrder(Map<String, String> params) {
        call = ServiceFactory.createGuapiService(ApiService.class).submitApply(params);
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
                    view.onCommonApplyResult(response.body());
                }
            }
        });
    }

    /**
     * Does nothing before the first request or after an earlier cancel, because the field is
     * cleared after cancelling.
     */
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
