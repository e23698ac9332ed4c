/*
 * Fetches a list of right reports for a RightReportView through an app.presenter3
 * RightReportPresenter created with this object. fetchRightReport needs no arguments. The list
 * result, or an error code and message, returns through onRightReportResult or onRequestFailure,
 * each forwarded only when AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter2;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RightReportBean;

import app.mvp.BasePresenter;
import app.mvp.view.RightReportView;
import app.util.AppUtils;

import java.util.List;

public class RightReportPresenter implements BasePresenter<RightReportView> {

    public RightReportView view;
    public app.presenter3.RightReportPresenter presenter;

    public RightReportPresenter(RightReportView view) {
        attachView(view);
        presenter = new app.presenter3.RightReportPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        presenter.cancelRequest();
    }

    @Override
    public void attachView(RightReportView view) {
        this.view = view;
    }

    public void fetchRightReport() {
        presenter.loadRightReports();
    }

    public void onRightReportResult(ObjModeBean<List<RightReportBean>> bean) {
        // The bean and its list go to the view as received, and nothing is filtered here.
        if (AppUtils.isActivityAlive(view))
            view.getRightReportResult(bean);
    }

    public void onRequestFailure(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
