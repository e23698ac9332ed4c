/*
 * Callback whose one method receives the string result of a lock application; extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.ObjModeBean;

public interface LockApplyCallback extends ErrorView {
    void lockApplyResult(ObjModeBean<String> objModeBean);
}
