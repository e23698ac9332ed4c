/*
 * Receives a single system-parameter result, plus ErrorView failures.
 */
package app.ui.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SysParamBean;

import app.net.ErrorView;

public interface SysParamView extends ErrorView {

    void getSysParamResult(ObjModeBean<SysParamBean> response, String tag);

}
