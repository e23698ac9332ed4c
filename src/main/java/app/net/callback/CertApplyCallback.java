/*
 * Callback that receives the string result of a cert application, extending ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.ObjModeBean;

public interface CertApplyCallback extends ErrorView {
    void applyCertResult(ObjModeBean<String> objModeBean);
}
