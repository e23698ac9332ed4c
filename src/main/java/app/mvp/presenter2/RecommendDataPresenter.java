/*
 * Requests recommend data for a RecommendDataView using an app.presenter3 RecommendDataPresenter
 * built with this object. fetchRecommendData forwards the caller's map untouched. The
 * RecommendDataBean, or an error code with message, then reaches the view through
 * onRecommendDataResult or onRequestFailure, each only if AppUtils.isActivityAlive accepts the
 * view.
 */
package app.mvp.presenter2;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RecommendDataBean;

import app.mvp.BasePresenter;
import app.mvp.view.RecommendDataView;
import app.util.AppUtils;

import java.util.Map;

public class RecommendDataPresenter implements BasePresenter<RecommendDataView> {

    public RecommendDataView view;
    public app.presenter3.RecommendDataPresenter presenter;

    public RecommendDataPresenter(RecommendDataView view) {
        attachView(view);
        presenter = new app.presenter3.RecommendDataPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        // Because the view is nulled before the request is cancelled, a reply that lands
        // afterwards meets a null view at the liveness check.
        presenter.cancelRequest();
    }

    @Override
    public void attachView(RecommendDataView view) {
        this.view = view;
    }

    public void fetchRecommendData(Map<String, String> map) {
        presenter.loadRecommendData(map);
    }

    public void onRecommendDataResult(ObjModeBean<RecommendDataBean> bean) {
        if (AppUtils.isActivityAlive(view))
            view.getRecommendDataResult(bean);
    }

    public void onRequestFailure(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }


}
