/*
 * Receives the string result of an after-sale application, with failure reporting inherited from
 * ErrorView.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface ApplyAfterSaleView extends ErrorView {
    void applyAfterSaleResult(ObjModeBean<String> result);
}
