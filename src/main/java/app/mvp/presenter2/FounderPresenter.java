/*
 * Connects a FounderView to an app.presenter3 FounderPresenter that is created with this object.
 * fetchFounderInfo starts the load with no arguments. The founder result, or an error code with
 * message, comes back through the two on-methods, and each forwards only if
 * AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter2;

import com.valviro.ljh.bean.FounderBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.mvp.view.FounderView;
import app.util.AppUtils;

public class FounderPresenter implements BasePresenter<FounderView> {

    public FounderView view;
    public app.presenter3.FounderPresenter presenter;

    public FounderPresenter(FounderView view) {
        attachView(view);
        presenter = new app.presenter3.FounderPresenter(this);
    }

    @Override
    public void detachView() {
        // The view is cleared before the request is cancelled, so any callback that still arrives
        // passes null to the liveness check.
        this.view = null;
        presenter.cancelRequest();
    }

    @Override
    public void attachView(FounderView view) {
        this.view = view;
    }


    public void fetchFounderInfo() {
        presenter.loadFounder();
    }


    public void onFounderInfoResult(ObjModeBean<FounderBean> bean) {
        if (AppUtils.isActivityAlive(view))
            view.getFounderInfoResult(bean);
    }

    public void onRequestFailure(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }


}
