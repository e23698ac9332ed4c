/*
 * Loads the user's collected items (getUserCollect) for a FollowListPresenter view. loadMerchant
 * wraps the caller's map with the current token in a GkRequest, enqueues the call and passes the
 * BaseResultBean of MerchantBean body, or the error code and message, to the view. cancel aborts
 * and clears the pending call.
 */
package app.presenter2;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.util.AppUtils;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;
import app.account.presenter.FollowListPresenter;

import java.util.Map;

public class MerchantPresenter {
    private retrofit2.Call<ObjModeBean<BaseResultBean<MerchantBean>>> call;
    private FollowListPresenter view;

    public MerchantPresenter(FollowListPresenter view) {
        this.view = view;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadMerchant(Map<String, String> map){
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, map);

        // A new request replaces the stored call, so cancel reaches only the latest one.
        call = ServiceFactory.createApiService(ApiService.class).getUserCollect(gkRequest);

        call.enqueue(new ResponseCallback<ObjModeBean<BaseResultBean<MerchantBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<BaseResultBean<MerchantBean>>> response) {
                if(view != null){
                    view.onFollowListSuccess(response.body());
                }
            }
        });
    }
}
