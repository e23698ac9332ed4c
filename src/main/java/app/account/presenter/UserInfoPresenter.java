/*
 * Loads user info through the same-named app.presenter2.UserInfoPresenter model, using the
 * caller's parameter map. It gives the UserInfoResultBean result, or a failure code and message,
 * to a UserInfoCallback. The view is attached before the model is built with this presenter.
 * Results reach the view only while AppUtils.isActivityAlive(view) passes, and detachView clears
 * the view before cancelling the model.
 */
package app.account.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.UserInfoResultBean;

import app.account.callback.UserInfoCallback;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

public class UserInfoPresenter implements BasePresenter<UserInfoCallback> {

    public UserInfoCallback view;

    public app.presenter2.UserInfoPresenter model;

    public UserInfoPresenter(UserInfoCallback view) {
        attachView(view);
        model = new app.presenter2.UserInfoPresenter(this);
    }


    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(UserInfoCallback view) {
        this.view = view;
    }


    public void requestUserInfo(Map<String, String> map){
        model.loadUserInfo(map);
    }

    public void onUserInfoSuccess(ObjModeBean<UserInfoResultBean> bean){
        if (AppUtils.isActivityAlive(view)){
            view.getUserInfoResult(bean);
        }
    }

    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }

}
