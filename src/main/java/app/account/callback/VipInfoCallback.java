/*
 * Receives the VIP-info result as an ObjModeBean wrapping a VipInfoBean.
 */
package app.account.callback;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.VipInfoBean;

import app.net.ErrorView;

public interface VipInfoCallback extends ErrorView {
    void getVipInfoResult(ObjModeBean<VipInfoBean> objModeBean);
}
