/*
 * Reports a payment check either as a wrapped string result or as a plain error message.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface CheckPayView extends ErrorView {

    void checkOrderPayResult(ObjModeBean<String> result);

    void checkOrderPayFail(String errorMsg);
}
