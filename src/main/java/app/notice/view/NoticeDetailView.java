package app.notice.view;

import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/**
 * 通知详情view
 */
public interface NoticeDetailView extends ErrorView {

    //获取到通知详情结果回调
    void getNoticeDetailResult(ObjModeBean<NoticeBean> noticeBeanObjModeBean);

    //获取到点赞结果回调
    void praiseResult(ObjModeBean<String> praiseResultObjModeBean);
}
