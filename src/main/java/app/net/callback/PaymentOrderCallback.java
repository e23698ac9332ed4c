/*
 * Payment callback with three results: a string from Alipay order creation, a PayInfoBean from
 * WeChat order creation, and a CYMeetingBean meeting config; extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.CYMeetingBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

public interface PaymentOrderCallback extends ErrorView {
    void createAlipayOrderResult(ObjModeBean<String> objModeBean);

    void createWechatOrderResult(ObjModeBean<PayInfoBean> objModeBean);

    void getMeetingConfigResult(ObjModeBean<CYMeetingBean> objModeBean);
}
