/*
 * Receives VIP order creation results: WeChat orders return a PayInfoBean, Alipay orders a String
 * payload.
 */
package app.account.callback;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import app.net.ErrorView;

public interface VipPayCallback extends ErrorView {
    void createVipWechatOrderResult(ObjModeBean<PayInfoBean> objModeBean);
    void createVipAlipayOrderResult(ObjModeBean<String> objModeBean);
}
