/*
 * Receives the VIP configuration, a VipConfigBean in an ObjModeBean, and the String result of
 * opening VIP.
 */
package app.account.callback;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.VipConfigBean;

import app.net.ErrorView;

public interface VipCallback extends ErrorView {
    void getVipConfigResult(ObjModeBean<VipConfigBean> objModeBean);
    void openVipResult(ObjModeBean<String> objModeBean);
}
