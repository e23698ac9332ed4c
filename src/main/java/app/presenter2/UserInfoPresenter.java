/*
 * Fetches user info for an app.account.presenter.UserInfoPresenter view through the service from
 * createAppService. The token and the caller's map go into a Request rather than a GkRequest, and
 * the call is enqueued. When it completes, the UserInfoResultBean body, or the error code and
 * message, is handed to the view.
 */
package app.presenter2;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.bean.UserInfoResultBean;

import app.util.AppUtils;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;

import java.util.Map;

public class UserInfoPresenter {
    private retrofit2.Call<ObjModeBean<UserInfoResultBean>> call;
    private app.account.presenter.UserInfoPresenter view;

    public UserInfoPresenter(app.account.presenter.UserInfoPresenter view) {
        this.view = view;
    }

    /**
     * Clearing the field after cancelling makes a repeated cancel do nothing.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * The token is read on each call, so a token changed between calls is picked up.
     */
    public void loadUserInfo(Map<String, String> param) {
        String token = AppUtils.getToken();
        Request<Map<String, String>> request = new Request<>(token, param);

        call = ServiceFactory.createAppService(ApiService.class).getUserInfo(request);

        call.enqueue(new ResponseCallback<ObjModeBean<UserInfoResultBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<UserInfoResultBean>> response) {
                if (view != null) {
                    view.onUserInfoSuccess(response.body());
                }
            }
        });
    }
}
