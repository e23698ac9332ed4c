/*
 * Callback for a payment flow with three results: a string from Alipay order creation, a
 * PayInfoBean from WeChat order creation, and a MeetingConfigBean; extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.MeetingConfigBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

public interface MeetingConfigPaymentCallback extends ErrorView {
    void createAlipayOrderResult(ObjModeBean<String> objModeBean);

    void createWechatOrderResult(ObjModeBean<PayInfoBean> objModeBean);

    void getMeetingConfigResult(ObjModeBean<MeetingConfigBean> objModeBean);
}
