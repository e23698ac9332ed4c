/*
 * Receives a single OrderBean from OrderDetailPresenter, with failures coming through ErrorView.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;

import app.net.ErrorView;

public interface OrderDetailView extends ErrorView {
    void getOrderDetailResult(ObjModeBean<OrderBean> result);
}
