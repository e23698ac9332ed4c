/*
 * Receives an order list as OrderBean entries in a BaseResultBean. OrderListPresenter2 uses
 * OrderPageView instead.
 */
package app.trade.view;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;

import app.net.ErrorView;

public interface OrderListView extends ErrorView {
    void getOrderListResult(ObjModeBean<BaseResultBean<OrderBean>> result);
}
