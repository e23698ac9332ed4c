/*
 * Uploads user-certification data from a UserCertifyView through UploadPresenter.uploadData. It
 * returns an ObjModeBean with a String payload, or a failure code and message, to the view when
 * AppUtils.isActivityAlive accepts it. The view is attached before the model is built with this
 * presenter, and detachView clears the view and cancels the model's call.
 */
package app.auth.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.request.UploadPresenter;
import app.auth.view.UserCertifyView;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

public class UserCertifyPresenter implements BasePresenter<UserCertifyView> {

    public UserCertifyView view;
    public UploadPresenter model;

    public UserCertifyPresenter(UserCertifyView view) {
        attachView(view);
        model = new UploadPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelCall();
    }

    @Override
    public void attachView(UserCertifyView view) {
        this.view = view;
    }

    public void dispatchFailure(final int code, final String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }

    public void requestUserCertify(Map<String, String> requestData) {
        model.uploadData(requestData);
    }

    public void dispatchUserCertifyResult(final ObjModeBean<String> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.userCertifyResult(response);
        }
    }
}
