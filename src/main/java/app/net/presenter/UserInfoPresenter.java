/*
 * Fetches member information by sending the caller's map to getMemberInfo. It passes the wrapped
 * LjhUserInfoBean, or the failure code and message, to the view type from app.mvp.presenter. That
 * type shares this class's simple name, so it is written fully qualified.
 */
package app.net.presenter;

import com.valviro.ljh.bean.LjhUserInfoBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class UserInfoPresenter {
    public app.mvp.presenter.UserInfoPresenter view;
    public Call<ObjModeBean<LjhUserInfoBean>> userInfoCall;

    public UserInfoPresenter(app.mvp.presenter.UserInfoPresenter userInfoView) {
        this.view=userInfoView;
    }
    /**
     * Cancels and clears userInfoCall. A repeat call, or one with nothing pending, does nothing.
     */
    public void cancelRequest(){
        if (userInfoCall!=null){
            userInfoCall.cancel();
            userInfoCall=null;
        }
    }
    /**
     * Replaces userInfoCall on each call. The map is sent unchanged, with no token wrapper added.
     */
    public void loadUserInfo(Map<String,String> map){
        userInfoCall = ServiceFactory.createGuapiService(ApiService.class)
                .getMemberInfo(map);
        userInfoCall.enqueue(new ResponseCallback<ObjModeBean<LjhUserInfoBean>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<LjhUserInfoBean>> response) {
                // The null check runs when the response arrives, not when the request starts.
                if (view!=null){
                    ObjModeBean<LjhUserInfoBean> bean = response.body();
                    view.onUserInfoResult(bean);
                }
            }
        });
    }



}
