/*
 * Callback contract with two string-result methods, extending ErrorView for failures.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface AuthView extends ErrorView {

    void getAuthCodeResult(ObjModeBean<String> result);//获取授权码返回结果

    void authResult(ObjModeBean<String> result);//认证结果
}
