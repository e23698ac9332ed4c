/*
 * View contract for commission withdrawal: it receives the withdrawable-info result on top of the
 * WithdrawCallback results.
 */
package app.withdraw.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.WithdrawBean;

import app.account.callback.WithdrawCallback;

/**
 * 佣金提现：可提现信息与提现结果
 */
public interface WithdrawView extends WithdrawCallback {
    void getWithdrawInfoResult(ObjModeBean<WithdrawBean> result);
}
