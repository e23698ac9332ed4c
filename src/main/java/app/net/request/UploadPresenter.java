/*
 * Sends user certification data to queryUserCertify and reports back to a UserCertifyPresenter
 * view. uploadData wraps the map with the current token, enqueues the request asynchronously and
 * keeps it in call for cancelCall; the success body, an ObjModeBean holding a String, goes to
 * dispatchUserCertifyResult and errors to dispatchFailure.
 */
package app.net.request;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.auth.presenter.UserCertifyPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UploadPresenter {

    public UserCertifyPresenter view;
    /**
     * Replaced on every uploadData, so only the latest upload can be cancelled.
     */
    public Call<ObjModeBean<String>> call;
    public UploadPresenter(UserCertifyPresenter view) {
        this.view = view;
    }

    public void cancelCall() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void uploadData(Map<String, String> map) {
        String token = AppUtils.getToken();
        Request<Map<String, String>> request = new Request<>(token, map);
        call = ServiceFactory.createAppService(ApiService.class)
                .queryUserCertify(request);

        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                // Skipped when the view has been set to null.
                if (view != null) {
                    view.dispatchUserCertifyResult(response.body());
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.dispatchFailure(code, errorMsg);
                }
            }
        });
    }
}
