/*
 * Callback receiving a GkUserInfoBean wrapped in ObjModeBean; it extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.ObjModeBean;

public interface GkUserInfoCallback extends ErrorView {
    void getGkUserInfoResult(ObjModeBean<GkUserInfoBean> objModeBean);
}
