/*
 * Drives a notice's detail screen with two requests: requestNoticeDetail goes to
 * NoticeModel.loadNotices and requestPraise to NoticeModel.submitNotice, on a model built with
 * this presenter. Results come back through onNoticeDetailSuccess, onPraiseSuccess or
 * onRequestFailure, each of which reaches NoticeDetailView only when
 * AppUtils.isActivityAlive(view) passes; detachView nulls the view and cancels the model's
 * requests.
 */
package app.notice.presenter;

import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.notice.model.NoticeModel;
import app.notice.view.NoticeDetailView;
import app.util.AppUtils;

import java.util.Map;

/**
 * 通知详情presenter
 */
public class NoticeDetailPresenter implements BasePresenter<NoticeDetailView> {
    public NoticeDetailView view;
    public NoticeModel model;

    public NoticeDetailPresenter(NoticeDetailView view) {
        attachView(view);
        model = new NoticeModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequests();
    }

    @Override
    public void attachView(NoticeDetailView view) {
        this.view = view;
    }

    /**
     * 请求通知详情数据
     */
    public void requestNoticeDetail(Map<String, String> queryParamMap) {
        model.loadNotices(queryParamMap);
    }

    /**
     * 获取到通知详情数据
     */
    public void onNoticeDetailSuccess(ObjModeBean<NoticeBean> noticeBeanObjModeBean){
        if(AppUtils.isActivityAlive(view)) {
            view.getNoticeDetailResult(noticeBeanObjModeBean);
        }
    }

    /**
     * 通知点赞
     */
    public void requestPraise(Map<String, String> queryParamMap) {
        // The praise request shares the one model, and so the one cancelRequests, with the detail
        // load.
        model.submitNotice(queryParamMap);
    }

    /**
     * 获取到点赞结果回调
     */
    public void onPraiseSuccess(ObjModeBean<String> praiseObjModeBean){
        if(AppUtils.isActivityAlive(view)) {
            view.praiseResult(praiseObjModeBean);
        }
    }

    public void onRequestFailure(int errorCode, String errorMsg) {
        if(AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(errorCode, errorMsg);
        }
    }
}
