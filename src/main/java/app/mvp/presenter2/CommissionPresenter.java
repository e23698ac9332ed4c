/*
 * Bridges a CommissionView to an app.presenter3 CommissionPresenter. fetchCommission hands the
 * query map to the inner presenter, which is built with this object. The commission list, or an
 * error code and message, then reaches the view through onCommissionResult or onRequestFailure.
 * Both forward only when AppUtils.isActivityAlive accepts the current view.
 */
package app.mvp.presenter2;

import com.valviro.ljh.bean.CommissionBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.mvp.view.CommissionView;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class CommissionPresenter implements BasePresenter<CommissionView> {
    public CommissionView view;
    public app.presenter3.CommissionPresenter presenter;

    public CommissionPresenter(CommissionView view) {
        attachView(view);
        // The view is attached before the inner presenter is built, so anything that calls back
        // through this object finds the view already set.
        presenter = new app.presenter3.CommissionPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        presenter.cancelRequest();
    }

    @Override
    public void attachView(CommissionView view) {
        this.view = view;
    }

    public void fetchCommission(Map<String, String> map) {
        presenter.loadCommission(map);
    }

    public void onCommissionResult(ObjModeBean<List<CommissionBean>> bean) {
        if (AppUtils.isActivityAlive(view))
            view.getCommissionResult(bean);
    }

    public void onRequestFailure(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }

}
