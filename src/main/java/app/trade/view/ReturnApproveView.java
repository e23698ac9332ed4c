/*
 * AfterSalePresenter2 reports agree and refuse outcomes through these two string-result callbacks.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface ReturnApproveView extends ErrorView {
    void agreeResult(ObjModeBean<String> result);
    void refuseResult(ObjModeBean<String> result);
}
