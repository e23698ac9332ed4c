/*
 * Receives two AuthInfoBean replies on separate methods, one for auth info and one for CA info;
 * failures come through ErrorView.
 */
package app.auth.view;

import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface AuthView extends ErrorView {

    void getAuthInfoResult(ObjModeBean<AuthInfoBean> response);

    void getCaInfoResult(ObjModeBean<AuthInfoBean> response);
}
