/*
 * Receives the result of creating an order as a PayInfoBean wrapped in ObjModeBean.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import app.net.ErrorView;

public interface CreateOrderView extends ErrorView {
    void createOrderResult(ObjModeBean<PayInfoBean> result);
}
