/*
 * Screen contract for check code and login results; failures arrive through the ErrorView methods.
 */
package view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SignBean;

import app.net.ErrorView;

public interface LoginView extends ErrorView {


    void getAuthCodeResult(ObjModeBean<String> string);

    void loginResult(ObjModeBean<SignBean> signBean);

}
