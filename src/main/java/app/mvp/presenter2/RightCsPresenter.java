/*
 * Loads RightCs info for a RightCsView through an app.presenter3 RightCsPresenter, held in
 * prsenter and built with this object. fetchRightCsInfo starts the load. The RightCSBean, or an
 * error code and message, comes back through the on-methods and reaches the view only if
 * AppUtils.isActivityAlive accepts it.
 */
package app.mvp.presenter2;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RightCSBean;

import app.mvp.BasePresenter;
import app.mvp.view.RightCsView;
import app.util.AppUtils;

public class RightCsPresenter implements BasePresenter<RightCsView> {

    public RightCsView view;
    /**
     * The field named prsenter is the one that detachView cancels.
     */
    public app.presenter3.RightCsPresenter prsenter;

    public RightCsPresenter(RightCsView view) {
        attachView(view);
        prsenter = new app.presenter3.RightCsPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        prsenter.cancelRequest();
    }

    @Override
    public void attachView(RightCsView view) {
        this.view = view;
    }

    public void fetchRightCsInfo() {
        prsenter.loadRightCs();
    }

    public void onRightCsInfoResult(ObjModeBean<RightCSBean> bean) {
        if (AppUtils.isActivityAlive(view))
            view.getRightCSInfoResult(bean);
    }

    public void onRequestFailure(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }


}
