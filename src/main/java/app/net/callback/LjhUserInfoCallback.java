/*
 * Callback receiving an LjhUserInfoBean wrapped in ObjModeBean; it extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.LjhUserInfoBean;
import com.valviro.ljh.bean.ObjModeBean;

public interface LjhUserInfoCallback extends ErrorView {
    void getLjhUserInfoResult(ObjModeBean<LjhUserInfoBean> objModeBean);
}
