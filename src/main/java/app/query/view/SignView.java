/*
 * Callback through which a sign result, wrapped in ObjModeBean, reaches its view.
 */
package app.query.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SignBean;

import app.net.ErrorView;

public interface SignView extends ErrorView {
    void showSignResult(ObjModeBean<SignBean> response);
}
