/*
 * Receives the update result, an ObjModeBean with a String payload.
 */
package app.account.callback;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface UpdateCallback extends ErrorView {
    void updateResult(ObjModeBean<String> objModeBean);
}
