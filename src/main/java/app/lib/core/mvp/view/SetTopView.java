/*
 * Callbacks for the pin-to-top flow: the price quote, the payment order placed for it, and the
 * check of the payment result; errors go through ErrorView.
 */
package app.lib.core.mvp.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.SetTopBean;

import app.net.ErrorView;

/**
 * 置顶报价、置顶支付下单与支付结果查询
 */
public interface SetTopView extends ErrorView {
    void getSetTopResult(ObjModeBean<SetTopBean> result);

    void setTopPayResult(ObjModeBean<PayInfoBean> result);

    void checkSetTopResult(ObjModeBean<String> result);
}
