/*
 * Loads Ljh user info for an LjhUserInfoCallback view through the app.net.presenter model of the
 * same simple name: requestUserInfo hands over params, and onUserInfoResult or onRequestFailed
 * forward the LjhUserInfoBean or an error only while AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.LjhUserInfoBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.callback.LjhUserInfoCallback;
import app.util.AppUtils;

import java.util.Map;

public class UserInfoPresenter implements BasePresenter<LjhUserInfoCallback> {

    public LjhUserInfoCallback view;
    public app.net.presenter.UserInfoPresenter model;

    public UserInfoPresenter(LjhUserInfoCallback view) {
        attachView(view);
        model = new app.net.presenter.UserInfoPresenter(UserInfoPresenter.this);
    }

    @Override
    public void detachView() {
        // Nulls the view and cancels the model's request; call this when the view is destroyed.
        view = null;
        model.cancelRequest();
    }

    public void requestUserInfo(Map<String, String> params) {
        model.loadUserInfo(params);
    }

    public void onUserInfoResult(ObjModeBean<LjhUserInfoBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getLjhUserInfoResult(result);
        }
    }

    @Override
    public void attachView(LjhUserInfoCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
