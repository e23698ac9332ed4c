/*
 * Connects a CommonApplyCallback view to an OrderPresenter model for a general application:
 * requestCommonApply sends the params to the model, and onCommonApplyResult or onRequestFailed
 * pass the outcome on only while AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.presenter.OrderPresenter;
import app.net.callback.CommonApplyCallback;
import app.util.AppUtils;

import java.util.Map;

public class CommonApplyPresenter implements BasePresenter<CommonApplyCallback> {

    public CommonApplyCallback view;
    public OrderPresenter model;

    public CommonApplyPresenter(CommonApplyCallback view) {
        // Attaching before building the model makes sure the view field is set first.
        attachView(view);
        model = new OrderPresenter(CommonApplyPresenter.this);
    }

    @Override
    public void detachView() {
        // After this the presenter no longer references the old view, and the model's request is
        // cancelled.
        view = null;
        model.cancelRequest();
    }

    public void requestCommonApply(Map<String, String> params) {
        model.requestOrder(params);
    }

    public void onCommonApplyResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.applyCommonResult(result);
        }
    }

    @Override
    public void attachView(CommonApplyCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
