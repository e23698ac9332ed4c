/*
 * Connects a CertApplyCallback view to a UserPresenter model: requestCert starts the model call
 * with no parameters, and onCertResult or onRequestFailed forward the answer only while
 * AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.presenter.UserPresenter;
import app.net.callback.CertApplyCallback;
import app.util.AppUtils;

public class CertPresenter implements BasePresenter<CertApplyCallback> {

    public CertApplyCallback view;
    public UserPresenter model;

    public CertPresenter(CertApplyCallback view) {
        attachView(view);
        model = new UserPresenter(CertPresenter.this);
    }

    @Override
    public void detachView() {
        // Drops the view and then cancels the model's request; call this when the view is
        // destroyed.
        view = null;
        model.cancelRequest();
    }

    public void requestCert() {
        model.requestUser();
    }

    public void onCertResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.applyCertResult(result);
        }
    }

    @Override
    public void attachView(CertApplyCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
