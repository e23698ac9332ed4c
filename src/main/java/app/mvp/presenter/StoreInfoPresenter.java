/*
 * Loads store information for a StoreInfoCallback view through a StorePresenter model:
 * requestStoreInfo passes params, and onStoreInfoResult or onRequestFailed forward the
 * StoreInfoBean or an error only while AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.StoreInfoBean;

import app.mvp.BasePresenter;
import app.net.presenter.StorePresenter;
import app.net.callback.StoreInfoCallback;
import app.util.AppUtils;

import java.util.Map;

public class StoreInfoPresenter implements BasePresenter<StoreInfoCallback> {

    public StoreInfoCallback view;
    public StorePresenter model;

    public StoreInfoPresenter(StoreInfoCallback view) {
        attachView(view);
        // The model is built after attaching and holds a reference back to this presenter.
        model = new StorePresenter(StoreInfoPresenter.this);
    }

    @Override
    public void detachView() {
        // Nulling the view before the cancel keeps later replies away from the old view.
        view = null;
        model.cancelRequest();
    }

    public void requestStoreInfo(Map<String, String> params) {
        model.loadStoreInfo(params);
    }

    public void onStoreInfoResult(ObjModeBean<StoreInfoBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.onStoreInfoResult(result);
        }
    }


    @Override
    public void attachView(StoreInfoCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
