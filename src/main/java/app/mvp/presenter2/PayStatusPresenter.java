/*
 * Fetches payment status for a PayStatusView through an app.presenter3 PayStatusPresenter that
 * receives this object. fetchPayStatus takes no arguments. The PayStatusInfo result, or an error
 * code and message, returns through the two on-methods. Each forwards only when
 * AppUtils.isActivityAlive accepts the view, which detachView sets to null.
 */
package app.mvp.presenter2;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayStatusInfo;

import app.mvp.BasePresenter;
import app.mvp.view.PayStatusView;
import app.util.AppUtils;

public class PayStatusPresenter implements BasePresenter<PayStatusView> {

    public PayStatusView view;
    public app.presenter3.PayStatusPresenter presenter;

    public PayStatusPresenter(PayStatusView view) {
        attachView(view);
        // The inner presenter is given this wrapper, not the view itself.
        presenter = new app.presenter3.PayStatusPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        presenter.cancelRequest();
    }

    @Override
    public void attachView(PayStatusView view) {
        this.view = view;
    }

    public void fetchPayStatus() {
        presenter.loadPayStatus();
    }

    public void onPayStatusResult(ObjModeBean<PayStatusInfo> bean) {
        if (AppUtils.isActivityAlive(view))
            view.getPayStatusResult(bean);
    }

    public void onRequestFailure(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }

}
