/*
 * Connects an AuthView to an AuthInfoPresenter model, which is built with a reference to this
 * presenter. Request methods hand the request map to the model. Dispatch methods pass responses or
 * failure codes to the view only while AppUtils.isActivityAlive accepts the current view.
 * detachView clears the view and cancels the model's call.
 */
package app.auth.presenter;

import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.request.AuthInfoPresenter;
import app.auth.view.AuthView;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

public class AuthPresenter implements BasePresenter<AuthView> {

    /**
     * Set by attachView and cleared by detachView; each dispatch method reads it.
     */
    public AuthView view;
    public AuthInfoPresenter model;

    public AuthPresenter(AuthView view) {
        attachView(view);
        model = new AuthInfoPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelCall();
    }

    @Override
    public void attachView(AuthView view) {
        this.view = view;
    }

    public void requestAuthInfo(Map<String, String> requestData) {
        model.requestAuthInfo(requestData);
    }

    public void dispatchAuthInfoResult(final ObjModeBean<AuthInfoBean> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.getAuthInfoResult(response);
        }
    }

    /**
     * Goes through the model's requestAuthInfoAgain, not requestAuthInfo; CA results reach the
     * view through dispatchCaInfoResult.
     */
    public void requestCaInfo(Map<String, String> requestData) {
        model.requestAuthInfoAgain(requestData);
    }

    public void dispatchCaInfoResult(final ObjModeBean<AuthInfoBean> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.getCaInfoResult(response);
        }
    }

    public void dispatchFailure(final int code, final String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
