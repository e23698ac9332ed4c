package app.pay.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.RechargeConfigBean;

import app.net.ErrorView;

/**
 * Receives recharge results. Request failures arrive through requestFailureWithCode, inherited
 * from ErrorView.
 */
public interface PayView extends ErrorView {

    /**
     * 获取充值梯度配置结果
     *
     * @param response 获取充值梯度配置响应
     */
    void getRechargeConfigResult(ObjModeBean<RechargeConfigBean> response);

    /**
     * 充值支付获取支付信息结果
     *
     * @param response 充值支付获取支付信息响应
     */
    void rechargeResult(ObjModeBean<PayInfoBean> response);

    /**
     *检测是否支付结果
     *
     * @param response 检测是否支付响应
     */
    void checkPayResult(ObjModeBean<String> response);
}
