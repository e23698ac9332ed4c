/*
 * Submits a trade group application for a TradeGroupCallback view via a ProfilePresenter model:
 * requestTradeGroup passes params, and onTradeGroupResult or onRequestFailed send back the string
 * result or error only while AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.presenter.ProfilePresenter;
import app.net.callback.TradeGroupCallback;
import app.util.AppUtils;

import java.util.Map;

public class TradeGroupPresenter implements BasePresenter<TradeGroupCallback> {

    public TradeGroupCallback view;
    public ProfilePresenter model;

    public TradeGroupPresenter(TradeGroupCallback view) {
        attachView(view);
        model = new ProfilePresenter(this);
    }

    @Override
    public void detachView() {
        // Clear the view, then cancel; later replies no longer reach the old view.
        view = null;
        model.cancelRequest();
    }

    public void requestTradeGroup(Map<String, String> params) {
        model.requestProfile(params);
    }

    public void onTradeGroupResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.applyTradeGroupResult(result);
        }
    }

    @Override
    public void attachView(TradeGroupCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
