/*
 * Receives the user-info result as an ObjModeBean wrapping a UserInfoResultBean.
 */
package app.account.callback;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.UserInfoResultBean;

import app.net.ErrorView;

public interface UserInfoCallback extends ErrorView {
    void getUserInfoResult(ObjModeBean<UserInfoResultBean> objModeBean);
}
