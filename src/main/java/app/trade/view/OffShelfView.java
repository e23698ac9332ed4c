/*
 * OffShelfPresenter delivers the string result here together with its action string.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface OffShelfView extends ErrorView {

    void offShelfGoodsResult(ObjModeBean<String> result, String action);
}
