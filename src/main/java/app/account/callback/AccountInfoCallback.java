/*
 * Receives the account-info result as an ObjModeBean wrapping an AccountBean.
 */
package app.account.callback;

import com.valviro.ljh.bean.AccountBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface AccountInfoCallback extends ErrorView {
    void getAccountInfoResult(ObjModeBean<AccountBean> objModeBean);

}
