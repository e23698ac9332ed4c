/*
 * Callback whose one method receives the string ObjModeBean result of dyApply; extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.ObjModeBean;

public interface DyApplyCallback extends ErrorView {
    void dyApplyResult(ObjModeBean<String> objModeBean);
}
