/*
 * Callback receiving LjhAdBean data wrapped in ObjModeBean; it extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.LjhAdBean;
import com.valviro.ljh.bean.ObjModeBean;

public interface LjhAdCallback extends ErrorView {
    void getLjhAdInfoResult(ObjModeBean<LjhAdBean> objModeBean);
}
