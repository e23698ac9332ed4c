/*
 * Callback receiving the string result of a trade group application; extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.ObjModeBean;

public interface TradeGroupCallback extends ErrorView {
    void applyTradeGroupResult(ObjModeBean<String> objModeBean);
}
