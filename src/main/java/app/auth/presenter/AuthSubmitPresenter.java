/*
 * Links an AuthSubmitView to app.net.request.AuthSubmitPresenter, which has the same simple name
 * as this class and so is written fully qualified. requestAuthSubmit passes the form map to the
 * model's submitAuth. dispatchAuthSubmitResult and dispatchFailure reach the view only when
 * AppUtils.isActivityAlive accepts it.
 */
package app.auth.presenter;

import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.auth.view.AuthSubmitView;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

public class AuthSubmitPresenter implements BasePresenter<AuthSubmitView> {

    public AuthSubmitView view;
    public app.net.request.AuthSubmitPresenter model;

    public AuthSubmitPresenter(AuthSubmitView view) {
        attachView(view);
        // The model is created after attachView, so view is already set when the model receives
        // this presenter.
        model = new app.net.request.AuthSubmitPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelCall();
    }

    @Override
    public void attachView(AuthSubmitView view) {
        this.view = view;
    }

    public void requestAuthSubmit(Map<String, String> requestData) {
        model.submitAuth(requestData);
    }

    public void dispatchAuthSubmitResult(final ObjModeBean<AuthInfoBean> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.authSubmitResult(response);
        }
    }

    public void dispatchFailure(final int code, final String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
