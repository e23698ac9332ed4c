/*
 * Submits certification data to addUserTradeCert and forwards the result to the auth submit view.
 * submitAuth attaches the current token to the map, enqueues the call asynchronously and keeps it
 * in the call field so cancelCall can abort it; success delivers the body to
 * dispatchAuthSubmitResult and errors go to dispatchFailure.
 */
package app.net.request;

import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AuthSubmitPresenter {

    /**
     * Fully qualified because the view type shares this class's simple name; a null here makes the
     * callbacks skip delivery.
     */
    public app.auth.presenter.AuthSubmitPresenter view;
    public Call<ObjModeBean<AuthInfoBean>> call;
    public AuthSubmitPresenter(app.auth.presenter.AuthSubmitPresenter view) {
        this.view = view;
    }

    public void submitAuth(Map<String, String> map) {
        String token = AppUtils.getToken();
        Request<Map<String, String>> request = new Request<>(token, map);
        call = ServiceFactory.createAppService(ApiService.class)
                .addUserTradeCert(request);

        call.enqueue(new ResponseCallback<ObjModeBean<AuthInfoBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<AuthInfoBean>> response) {
                if (view != null) {
                    view.dispatchAuthSubmitResult(response.body());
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
     * Setting the field to null after cancelling makes a second call do nothing.
     */
    public void cancelCall() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
