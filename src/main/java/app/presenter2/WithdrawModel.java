/*
 * Sends a withdrawal request for WithdrawPresenter. The caller's map is wrapped in a GkRequest
 * with the token from AppUtils.getToken() and submitted through ApiService.submitRemit. The call
 * is enqueued so the response body, or the error code and message, is reported back to the
 * presenter. The latest call is kept so cancel can stop it.
 */
package app.presenter2;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;
import app.account.presenter.WithdrawPresenter;

import java.util.Map;

public class WithdrawModel {

    public WithdrawPresenter presenter;
    public retrofit2.Call<ObjModeBean<String>> call;

    public WithdrawModel(WithdrawPresenter presenter){
        this.presenter = presenter;
    }

    public void cancel(){
        if(call != null)
        {
            call.cancel();
            call = null;
        }
    }


    public void requestWithdraw(Map<String, String> param){
        String uuid = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<Map<String, String>>(uuid, param);

        // Each request overwrites the call field, so if an earlier request is still pending, only
        // this newest one can be cancelled.
        call = ServiceFactory.createApiService(ApiService.class).submitRemit(gkRequest);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if(presenter!=null){
                    presenter.onWithdrawSuccess(response.body());
                }
            }

            @Override
            public void onError(int code ,String msg) {
                if(presenter!=null){
                    presenter.onRequestFailure(code,msg);
                }
            }
        });
    }
}
