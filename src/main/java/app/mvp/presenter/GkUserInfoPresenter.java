/*
 * Fetches Gk user info for a GkUserInfoCallback view via a GkUserPresenter model:
 * requestGkUserInfo sends the params, and onGkUserInfoResult or onRequestFailed forward the
 * GkUserInfoBean or an error code and message while AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.presenter.GkUserPresenter;
import app.net.callback.GkUserInfoCallback;
import app.util.AppUtils;

import java.util.Map;

public class GkUserInfoPresenter implements BasePresenter<GkUserInfoCallback> {

    public GkUserInfoCallback view;
    public GkUserPresenter model;

    public GkUserInfoPresenter(GkUserInfoCallback view) {
        attachView(view);
        model = new GkUserPresenter(GkUserInfoPresenter.this);
    }

    @Override
    public void detachView() {
        // Clears the view and cancels the pending model request; call when the view is torn down.
        view = null;
        model.cancelRequest();
    }

    public void requestGkUserInfo(Map<String, String> params) {
        model.requestUserInfo(params);
    }

    public void onGkUserInfoResult(ObjModeBean<GkUserInfoBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getGkUserInfoResult(result);
        }
    }

    @Override
    public void attachView(GkUserInfoCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
