/*
 * Receives the certification upload result, whose payload is a String.
 */
package app.auth.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface UserCertifyView extends ErrorView {

    void userCertifyResult(ObjModeBean<String> response);
}
