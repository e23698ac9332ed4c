/*
 * Callback that delivers the balance query result to a view; errors are handled through ErrorView.
 */
package app.check.view;

import com.valviro.ljh.bean.BalanceBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/**
 * 查询余额结果
 */
public interface BalanceView extends ErrorView {
    void getBalanceResult(ObjModeBean<BalanceBean> result);
}
