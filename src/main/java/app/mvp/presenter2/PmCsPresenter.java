/*
 * Drives a PmCsView with two loads on one CustomerServicePresenter built with this object.
 * fetchPmCs returns a PmCsBean and fetchHasGift a string result, and each has its own callback.
 * Failures from either load share onRequestFailure, and every callback forwards only while
 * AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter2;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PmCsBean;

import app.mvp.BasePresenter;
import app.presenter3.CustomerServicePresenter;
import app.mvp.view.PmCsView;
import app.util.AppUtils;

public class PmCsPresenter implements BasePresenter<PmCsView> {

    public PmCsView view;
    public CustomerServicePresenter presenter;

    public PmCsPresenter(PmCsView view) {
        attachView(view);
        presenter = new CustomerServicePresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        presenter.cancelRequest();
    }

    @Override
    public void attachView(PmCsView view) {
        this.view = view;
    }

    public void fetchPmCs() {
        presenter.loadPmCs();
    }

    public void onPmCsResult(ObjModeBean<PmCsBean> bean) {
        if (AppUtils.isActivityAlive(view))
            view.getPmCsResult(bean);
    }

    public void fetchHasGift() {
        // The has-gift check runs through loadCsString, so its reply is a plain string, delivered
        // via onHasGiftResult.
        presenter.loadCsString();
    }

    public void onHasGiftResult(ObjModeBean<String> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.hasGiftResult(bean);
        }
    }

    public void onRequestFailure(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
