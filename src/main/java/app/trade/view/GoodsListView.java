/*
 * Receives a goods list as GoodsBean entries in a BaseResultBean, with failure handling from
 * ErrorView.
 */
package app.trade.view;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface GoodsListView extends ErrorView {
    void getGoodsListResult(ObjModeBean<BaseResultBean<GoodsBean>> result);
}
