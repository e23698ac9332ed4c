/*
 * Submits a lock application for a LockApplyCallback view through a ConfigPresenter model:
 * requestLockApply passes params to loadConfig, and onLockApplyResult or onRequestFailed return
 * the string result or error only while AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.presenter.ConfigPresenter;
import app.net.callback.LockApplyCallback;
import app.util.AppUtils;

import java.util.Map;

public class LockApplyPresenter implements BasePresenter<LockApplyCallback> {

    public LockApplyCallback view;
    public ConfigPresenter model;

    public LockApplyPresenter(LockApplyCallback view) {
        attachView(view);
        model = new ConfigPresenter(LockApplyPresenter.this);
    }

    @Override
    public void detachView() {
        // Releases the view and cancels the model's request; call once the view is closing.
        view = null;
        model.cancelRequest();
    }

    public void requestLockApply(Map<String, String> params) {
        model.loadConfig(params);
    }

    public void onLockApplyResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.lockApplyResult(result);
        }
    }

    @Override
    public void attachView(LockApplyCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
