/*
 * Has the same order-list callback shape as OrderListView but is declared separately.
 * OrderListPresenter2 delivers its results here.
 */
package app.trade.view;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;

import app.net.ErrorView;

public interface OrderPageView extends ErrorView {
    void getOrderListResult(ObjModeBean<BaseResultBean<OrderBean>> orderBeanObjModeBean);
}
