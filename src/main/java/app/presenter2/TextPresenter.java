/*
 * Sends a user-info update (updateUserInfoParam) for an UpdatePresenter view. loadText wraps the
 * caller's map with the current token in a GkRequest and enqueues the call. It then forwards the
 * String body to onUpdateSuccess, or the error code and message to onRequestFailure, and cancel
 * aborts and clears the pending call.
 */
package app.presenter2;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.util.AppUtils;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;
import app.account.presenter.UpdatePresenter;

import java.util.Map;

public class TextPresenter {
    private retrofit2.Call<ObjModeBean<String>> call;
    private UpdatePresenter view;

    public TextPresenter(UpdatePresenter view) {
        this.view = view;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    /**
     * Which fields change is decided only by the keys the caller puts in param.
     */
    public void loadText(Map<String, String> param){
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, param);

        call = ServiceFactory.createApiService(ApiService.class).updateUserInfoParam(gkRequest);

        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if(view != null){
                    view.onUpdateSuccess(response.body());
                }
            }
        });
    }
}
