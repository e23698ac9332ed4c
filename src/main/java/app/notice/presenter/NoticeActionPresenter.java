/*
 * Passes query maps to NoticeSearchModel.searchNotices and forwards results or failures to its
 * NoticeActionView while that view is attached. The model is built with this presenter, each
 * forward is gated by AppUtils.isActivityAlive(view), and detachView clears the view before
 * cancelling the model's requests.
 */
package app.notice.presenter;

import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.notice.model.NoticeSearchModel;
import app.notice.view.NoticeActionView;
import app.util.AppUtils;

import java.util.Map;

/**
 * 通知操作presenter
 */
public class NoticeActionPresenter implements BasePresenter<NoticeActionView> {
    public NoticeActionView view;
    public NoticeSearchModel model;

    public NoticeActionPresenter(NoticeActionView view) {
        attachView(view);
        model = new NoticeSearchModel(this);
    }

    @Override
    public void detachView() {
        // Because the view is cleared before cancelRequests, any callback that still arrives
        // passes null to AppUtils.isActivityAlive.
        this.view = null;
        model.cancelRequests();
    }

    @Override
    public void attachView(NoticeActionView view) {
        this.view = view;
    }

    /**
     * 获取到通知结果回调
     */
    public void onNoticeActionSuccess(ObjModeBean<NoticeBean> resultBeanObjModeBean) {
        if(AppUtils.isActivityAlive(view)) {
            view.onNoticeActionResult(resultBeanObjModeBean);
        }
    }

    /**
     * 请求通知操作接口
     */
    public void requestNoticeAction(Map<String, String> queryParamMap) {
        model.searchNotices(queryParamMap);
    }

    public void onRequestFailure(int errorCode, String errorMsg) {
        if(AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(errorCode, errorMsg);
        }
    }
}
