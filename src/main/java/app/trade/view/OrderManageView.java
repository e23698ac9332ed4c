/*
 * Holds the five order-action callbacks that OrderManagePresenter calls, all with string results.
 * deleteOrderResult also gets the order id that the presenter passes through.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface OrderManageView extends ErrorView {

    void closeTradeResult(ObjModeBean<String> result);

    void deleteOrderResult(ObjModeBean<String> result, String id);

    void confirmReceiveResult(ObjModeBean<String> result);

    void sendResult(ObjModeBean<String> result);

    void updatePostResult(ObjModeBean<String> result);

}
