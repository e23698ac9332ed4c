/*
 * Loads and submits optional information for an OptionalInfoView through one
 * app.net.request.OptionalInfoPresenter model. That model is written fully qualified because it
 * has the same simple name as this class. Loading and submitting use separate model methods and
 * separate dispatch methods, so the view can tell a fetched OptionalInfoBean from a submit reply,
 * while both share one failure path. Every dispatch first checks the view with
 * AppUtils.isActivityAlive, and detachView clears it and cancels the model's call.
 */
package app.auth.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OptionalInfoBean;

import app.auth.view.OptionalInfoView;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

public class OptionalInfoPresenter implements BasePresenter<OptionalInfoView> {

    public OptionalInfoView view;
    public app.net.request.OptionalInfoPresenter model;

    public OptionalInfoPresenter(OptionalInfoView view) {
        attachView(view);
        model = new app.net.request.OptionalInfoPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelCall();
    }

    @Override
    public void attachView(OptionalInfoView view) {
        this.view = view;
    }

    public void requestOptionalInfo(Map<String, String> requestData) {
        model.loadOptionalInfo(requestData);
    }

    public void dispatchOptionalInfoResult(final ObjModeBean<OptionalInfoBean> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.getOptionalInfoResult(response);
        }
    }

    public void dispatchFailure(final int code, final String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }

    public void requestSubmitOptionalInfo(Map<String, String> requestData) {
        model.submitOptionalInfo(requestData);
    }

    public void dispatchSubmitOptionalInfoResult(final ObjModeBean<OptionalInfoBean> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.submitOptionalInfoResult(response);
        }
    }
}
