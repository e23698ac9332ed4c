/*
 * Connects an LjhAdCallback view to an ad model: requestAdInfo and requestAdRecord start model
 * work, and onAdInfoResult and onRequestFailed pass replies to the view only while
 * AppUtils.isActivityAlive accepts it. Call detachView when the view goes away.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.LjhAdBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.callback.LjhAdCallback;
import app.util.AppUtils;

import java.util.Map;

public class AdPresenter implements BasePresenter<LjhAdCallback> {

    public LjhAdCallback view;
    public app.net.presenter.AdPresenter model;

    public AdPresenter(LjhAdCallback view) {
        attachView(view);
        // The view is attached first, so it is already set when the model is built with this
        // presenter.
        model = new app.net.presenter.AdPresenter(AdPresenter.this);
    }

    @Override
    public void detachView() {
        // Clearing the view before cancelling means a later reply no longer reaches the old view.
        view = null;
        model.cancelRequest();
    }

    public void requestAdInfo() {
        model.loadAd();
    }

    public void onAdInfoResult(ObjModeBean<LjhAdBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getLjhAdInfoResult(result);
        }
    }

    @Override
    public void attachView(LjhAdCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }

    /**
     * Hands the params to the model's submitData, separately from the ad info load.
     */
    public void requestAdRecord(Map<String, String> params) {
        model.submitData(params);
    }
}
