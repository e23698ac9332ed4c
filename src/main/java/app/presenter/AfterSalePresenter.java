/*
 * Connects an ApplyAfterSaleView to an AccountRequest. loadAfterSale forwards the parameters to
 * AccountRequest.load, and the result and failure methods forward to the view only while
 * AppUtils.isActivityAlive accepts it.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.request2.AccountRequest;
import app.trade.view.ApplyAfterSaleView;
import app.util.AppUtils;

import java.util.Map;

public class AfterSalePresenter implements BasePresenter<ApplyAfterSaleView> {
    public ApplyAfterSaleView view;
    public AccountRequest remote;

    public AfterSalePresenter(ApplyAfterSaleView view) {
        attachView(view);
        remote = new AccountRequest(this);
    }

    @Override
    public void attachView(ApplyAfterSaleView view) {
        this.view = view;
    }

    /**
     * Clears view before cancelling, so a callback that still arrives sees a null view.
     */
    @Override
    public void detachView() {
        view = null;
        remote.cancel();
    }

    public void loadAfterSale(Map<String, String> params) {
        remote.load(params);
    }

    public void onAfterSaleResult(ObjModeBean<String> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.applyAfterSaleResult(bean);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
