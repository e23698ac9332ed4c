/*
 * GoodsPresenter uses this contract: one callback gets a goods list inside a BaseResultBean, and
 * the other gets a string result paired with an action name.
 */
package app.trade.view;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface GoodsActionView extends ErrorView {

    void showGoodsList(ObjModeBean<BaseResultBean<GoodsBean>> listObjModeBean);

    void showGoodsActionResult(ObjModeBean<String> result, String action);
}
