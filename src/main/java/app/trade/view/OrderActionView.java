/*
 * Callbacks for order actions: five string results, with deleteOrderResult also carrying an order
 * id, and payAgainResult returning a PayInfoBean. OrderManagePresenter targets OrderManageView
 * instead, which has no payAgainResult.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import app.net.ErrorView;

public interface OrderActionView extends ErrorView {

    void closeTradeResult(ObjModeBean<String> result);

    void deleteOrderResult(ObjModeBean<String> result, String id);

    void confirmReceiveResult(ObjModeBean<String> result);

    void sendResult(ObjModeBean<String> result);

    void updatePostResult(ObjModeBean<String> result);

    void payAgainResult(ObjModeBean<PayInfoBean> result);
}
