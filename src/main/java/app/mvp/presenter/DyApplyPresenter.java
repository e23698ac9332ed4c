/*
 * Handles a Dy application for a DyApplyCallback view: requestDyApply passes params to a
 * SearchPresenter model, and onDyApplyResult or onRequestFailed forward the string result or error
 * to the view only when AppUtils.isActivityAlive accepts it.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.presenter.SearchPresenter;
import app.net.callback.DyApplyCallback;
import app.util.AppUtils;

import java.util.Map;

public class DyApplyPresenter implements BasePresenter<DyApplyCallback> {

    public DyApplyCallback view;
    public SearchPresenter model;

    public DyApplyPresenter(DyApplyCallback view) {
        attachView(view);
        model = new SearchPresenter(DyApplyPresenter.this);
    }

    @Override
    public void detachView() {
        // Nulls the view before cancelling, so the result methods no longer point at the old view.
        view = null;
        model.cancelRequest();
    }

    @Override
    public void attachView(DyApplyCallback view) {
        this.view = view;
    }

    public void requestDyApply(Map<String, String> params) {
        model.requestSearch(params);
    }

    public void onDyApplyResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.dyApplyResult(result);
        }
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
