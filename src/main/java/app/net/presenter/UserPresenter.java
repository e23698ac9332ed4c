/*
 * Sends a release apply request through submitReleaseApply on the Guapi service, with no
 * parameters or token. It delivers the body to onCertResult, or the error to onRequestFailed,
 * while the view is non-null.
 */
package app.net.presenter;

import app.mvp.presenter.CertPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.ObjModeBean;

public class UserPresenter {
    public CertPresenter view;
    /**
     * Overwritten by every requestUser call; cancelRequest cancels only the newest Call and then
     * clears the field.
     */
    public retrofit2.Call<ObjModeBean<String>> call;

    public UserPresenter(CertPresenter view) {
        this.view = view;
    }


    public void requestUser() {
        call = ServiceFactory.createGuapiService(ApiService.class).submitReleaseApply();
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
                    view.onCertResult(response.body());
                }
            }
        });
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
