/*
 * requestNoticeList hands the query map to NoticeDetailModel.loadNotice, and onNoticeListSuccess
 * or onRequestFailure forward the result or error code to NoticeListView only while
 * AppUtils.isActivityAlive(view) passes. detachView nulls the view and then cancels the model's
 * requests.
 */
package app.notice.presenter;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.notice.model.NoticeDetailModel;
import app.notice.view.NoticeListView;
import app.util.AppUtils;

import java.util.Map;

/**
 * 通知列表presenter
 */
public class NoticeListPresenter implements BasePresenter<NoticeListView> {

    public NoticeListView view;
    public NoticeDetailModel model;

    public NoticeListPresenter(NoticeListView view) {
        attachView(view);
        // The model is given this presenter, and it is created only after the view has been
        // attached.
        model = new NoticeDetailModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequests();
    }

    @Override
    public void attachView(NoticeListView view) {
        this.view = view;
    }

    public void requestNoticeList(Map<String, String> queryParamMap) {
        model.loadNotice(queryParamMap);
    }

    public void onNoticeListSuccess(ObjModeBean<BaseResultBean<NoticeBean>> baseResultBeanObjModeBean){
        if(AppUtils.isActivityAlive(view)) {
            view.getNoticeListResult(baseResultBeanObjModeBean);
        }
    }

    public void onRequestFailure(int errorCode, String errorMsg) {
        if(AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(errorCode, errorMsg);
        }
    }
}
