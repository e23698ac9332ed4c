/*
 * Callback receiving store information as a StoreInfoBean wrapped in ObjModeBean; extends
 * ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.StoreInfoBean;

public interface StoreInfoCallback extends ErrorView {
    void onStoreInfoResult(ObjModeBean<StoreInfoBean> objModeBean);
}
