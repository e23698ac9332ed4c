/*
 * Receives a list of RightReportBean results, with failures coming through ErrorView.
 */
package app.mvp.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RightReportBean;

import app.net.ErrorView;

import java.util.List;

/***
 * 维权公告
 */
public interface RightReportView extends ErrorView{
    void getRightReportResult(ObjModeBean<List<RightReportBean>> bean);
}
