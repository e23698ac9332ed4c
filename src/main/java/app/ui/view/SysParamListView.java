/*
 * Receives the parameter-list result, plus ErrorView failures, for screens that use
 * SysParamListPresenter.
 */
package app.ui.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SysParamBean;

import app.net.ErrorView;

import java.util.List;

public interface SysParamListView extends ErrorView {

    void getGkSysParamResult(ObjModeBean<List<SysParamBean>> response, String tag);

}
