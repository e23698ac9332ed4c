/*
 * Submits a Jgj application for a JgjApplyCallback view through a SettingsPresenter model:
 * requestJgjApply hands over the params, and onJgjApplyResult or onRequestFailed pass the string
 * result or error back only while AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.presenter.SettingsPresenter;
import app.net.callback.JgjApplyCallback;
import app.util.AppUtils;

import java.util.Map;

public class JgjApplyPresenter implements BasePresenter<JgjApplyCallback> {

    public JgjApplyCallback view;
    public SettingsPresenter model;

    public JgjApplyPresenter(JgjApplyCallback view) {
        attachView(view);
        model = new SettingsPresenter(JgjApplyPresenter.this);
    }

    @Override
    public void detachView() {
        // The view is cleared before cancelling so later results no longer reach the old view.
        view = null;
        model.cancelRequest();
    }

    public void requestJgjApply(Map<String, String> params) {
        model.requestSettings(params);
    }

    public void onJgjApplyResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.jgjApplyResult(result);
        }
    }

    @Override
    public void attachView(JgjApplyCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
