/*
 * Callback whose one method receives the string ObjModeBean result of jgjApply; extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.ObjModeBean;

public interface JgjApplyCallback extends ErrorView {
    void jgjApplyResult(ObjModeBean<String> objModeBean);
}
