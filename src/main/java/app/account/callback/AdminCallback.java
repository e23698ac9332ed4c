/*
 * Receives the admin-info result as an ObjModeBean wrapping an AdminBean.
 */
package app.account.callback;

import com.valviro.ljh.bean.AdminBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface AdminCallback extends ErrorView {
    void getAdminInfoResult(ObjModeBean<AdminBean> objModeBean);
}
