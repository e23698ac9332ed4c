/*
 * Fetches certification information over the network for an AuthPresenter view. Both request
 * methods wrap the caller's map together with the token from AppUtils.getToken in a Request, get
 * an ApiService from ServiceFactory, enqueue the call asynchronously and store it in the shared
 * call field. Each request reports success through its own view method, while errors from either
 * go to dispatchFailure.
 */
package app.net.request;

import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.auth.presenter.AuthPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AuthInfoPresenter {
    /**
     * Holds only the most recently started request; starting another replaces the reference
     * without cancelling the earlier one.
     */
    public Call<ObjModeBean<AuthInfoBean>> call;

    /**
     * Callbacks check this for null, so setting it to null stops results from reaching the view.
     */
    public AuthPresenter view;
    public AuthInfoPresenter(AuthPresenter view) {
        this.view = view;
    }

    /**
     * Clears the field after cancelling, so repeated calls do nothing.
     */
    public void cancelCall() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void requestAuthInfo(Map<String, String> map) {
        String token = AppUtils.getToken();
        Request<Map<String, String>> request = new Request<>(token, map);
        call = ServiceFactory.createAppService(ApiService.class)
                .getUserTradeCertInfo(request);

        call.enqueue(new ResponseCallback<ObjModeBean<AuthInfoBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<AuthInfoBean>> response) {
                if (view != null) {
                    view.dispatchAuthInfoResult(response.body());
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

    /**
     * Same flow as requestAuthInfo, but it hits getUserTradeCert and reports success through
     * dispatchCaInfoResult.
     */
    public void requestAuthInfoAgain(Map<String, String> map) {
        String token = AppUtils.getToken();
        Request<Map<String, String>> request = new Request<>(token, map);
        call = ServiceFactory.createAppService(ApiService.class)
                .getUserTradeCert(request);

        call.enqueue(new ResponseCallback<ObjModeBean<AuthInfoBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<AuthInfoBean>> response) {
                if (view != null) {
                    view.dispatchCaInfoResult(response.body());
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
