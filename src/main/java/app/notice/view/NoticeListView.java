/*
 * Screen callback that receives the notice list wrapped in ObjModeBean and BaseResultBean, plus
 * ErrorView failure reports.
 */
package app.notice.view;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/**
 * 通知列表view
 */
public interface NoticeListView extends ErrorView {
    void getNoticeListResult(ObjModeBean<BaseResultBean<NoticeBean>> baseResultBeanObjModeBean);
}
