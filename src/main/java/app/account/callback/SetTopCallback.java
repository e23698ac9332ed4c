/*
 * Receives the mySetTop result, an ObjModeBean wrapping a BaseResultBean of SetTopBean.
 */
package app.account.callback;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SetTopBean;

import app.net.ErrorView;

public interface SetTopCallback extends ErrorView {
    void mySetTopResult(ObjModeBean<BaseResultBean<SetTopBean>> objModeBean);
}
