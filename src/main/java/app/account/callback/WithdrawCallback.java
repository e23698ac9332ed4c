/*
 * Receives the withdraw result, an ObjModeBean with a String payload.
 */
package app.account.callback;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface WithdrawCallback extends ErrorView {
    void withdrawResult(ObjModeBean<String> objModeBean);
}
