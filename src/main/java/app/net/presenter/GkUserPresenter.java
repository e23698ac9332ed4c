/*
 * Fetches user info. requestUserInfo wraps the params with the current token in a GkRequest and
 * enqueues getUserInfoParam on the service from createApiService. It reports the body, or the
 * error code and message, to the view when the view is non-null.
 */
package app.net.presenter;

import app.mvp.presenter.GkUserInfoPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.ObjModeBean;

import java.util.Map;

public class GkUserPresenter {
    public GkUserInfoPresenter view;
    /**
     * Holds only the latest request. A second requestUserInfo overwrites it, leaving the earlier
     * call out of cancelRequest's reach.
     */
    public retrofit2.Call<ObjModeBean<GkUserInfoBean>> call;

    public GkUserPresenter(GkUserInfoPresenter view) {
        this.view = view;
    }


    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            // Clearing the field lets cancelRequest be called again without effect.
            call = null;
        }
    }


    public void requestUserInfo(Map<String, String> params){
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, params);
        call = ServiceFactory.createApiService(ApiService.class).getUserInfoParam(request);
        call.enqueue(new ResponseCallback<ObjModeBean<GkUserInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.onRequestFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<GkUserInfoBean>> response) {
                if (null != view) {
                    view.onGkUserInfoResult(response.body());
                }
            }
        });
    }

}
