/*
 * Receives the LifeVip configuration result, with errors coming through ErrorView.
 */
package app.mvp.view;

import com.valviro.ljh.bean.LifeVipConfigBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/***
 * 永久会员结果
 */
public interface LifeVipView extends ErrorView {
    void getLifeVipInfoResult(ObjModeBean<LifeVipConfigBean> bean);
}
