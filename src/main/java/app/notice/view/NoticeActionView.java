/*
 * Screen callback that receives a notice action's ObjModeBean result, plus ErrorView failures.
 */
package app.notice.view;

import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/**
 * 通知操作view
 */
public interface NoticeActionView extends ErrorView {

    void onNoticeActionResult(ObjModeBean<NoticeBean> resultObjModeBean);

}
