/*
 * Loads the LifeVip configuration for a LifeVipView through an app.presenter3 LifeVipPresenter
 * created with this object. fetchLifeVipInfo starts the load. onLifeVipInfoResult and
 * onRequestFailure carry the outcome to the view only if AppUtils.isActivityAlive accepts it. Call
 * order is construct, fetch, then detachView on teardown.
 */
package app.mvp.presenter2;

import com.valviro.ljh.bean.LifeVipConfigBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.mvp.view.LifeVipView;
import app.util.AppUtils;

public class LifeVipPresenter implements BasePresenter<LifeVipView> {

    public LifeVipView view;
    public app.presenter3.LifeVipPresenter presenter;

    public LifeVipPresenter(LifeVipView view) {
        attachView(view);
        presenter = new app.presenter3.LifeVipPresenter(this);
    }

    @Override
    public void detachView() {
        // After this, any later result finds view null and is left to the liveness check.
        this.view = null;
        presenter.cancelRequest();
    }

    @Override
    public void attachView(LifeVipView view) {
        this.view = view;
    }

    public void fetchLifeVipInfo() {
        presenter.loadLifeVipConfig();
    }

    public void onLifeVipInfoResult(ObjModeBean<LifeVipConfigBean> bean) {
        if (AppUtils.isActivityAlive(view))
            view.getLifeVipInfoResult(bean);
    }

    public void onRequestFailure(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }


}
