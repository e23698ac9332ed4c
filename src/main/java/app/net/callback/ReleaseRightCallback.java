/*
 * Callback with three results: a string after applying for goods release rights, a
 * ReleaseGoodsRightBean when fetching them, and a string release right result.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ReleaseGoodsRightBean;

public interface ReleaseRightCallback extends ErrorView {
    void applyReleaseGoodsRightResult(ObjModeBean<String> objModeBean);
    void getReleaseGoodsRightResult(ObjModeBean<ReleaseGoodsRightBean> objModeBean);
    void getReleaseRightResult(ObjModeBean<String> objModeBean);
}
