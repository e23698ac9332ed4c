/*
 * Callback that delivers the merchant contact lookup result to a view, with errors going through
 * ErrorView.
 */
package app.main.core.resource.view;

import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/**
 * 查询商家联系方式结果
 */
public interface ContactView extends ErrorView {
    void getMerchantContactResult(ObjModeBean<MerchantBean> result);
}
