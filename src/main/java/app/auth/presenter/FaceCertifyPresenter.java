/*
 * Sends face-verification data from a FaceCertifyView through FaceAuthPresenter.submitFaceAuth. It
 * returns the FaceAuthBean response, or a failure code and message, to the view only after
 * AppUtils.isActivityAlive accepts it. The view is attached before the model is created with a
 * reference to this presenter, and detachView nulls the view and cancels the model's call.
 */
package app.auth.presenter;

import com.valviro.ljh.bean.FaceAuthBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.request.FaceAuthPresenter;
import app.auth.view.FaceCertifyView;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

public class FaceCertifyPresenter implements BasePresenter<FaceCertifyView> {

    public FaceCertifyView view;
    public FaceAuthPresenter model;

    public FaceCertifyPresenter(FaceCertifyView view) {
        attachView(view);
        model = new FaceAuthPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelCall();
    }

    @Override
    public void attachView(FaceCertifyView view) {
        this.view = view;
    }

    public void requestFaceCertify(Map<String, String> requestData) {
        model.submitFaceAuth(requestData);
    }

    public void dispatchFaceCertifyResult(final ObjModeBean<FaceAuthBean> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.faceCertifyResult(response);
        }
    }

    /**
     * Shared failure path: the code and message go to requestFailureWithCode, which the view
     * inherits through ErrorView.
     */
    public void dispatchFailure(final int code, final String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
