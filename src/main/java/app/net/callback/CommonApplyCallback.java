/*
 * Callback that receives the string result of a common application, extending ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.ObjModeBean;

public interface CommonApplyCallback extends ErrorView {
    void applyCommonResult(ObjModeBean<String> objModeBean);
}
