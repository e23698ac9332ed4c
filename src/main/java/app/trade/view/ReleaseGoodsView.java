/*
 * A single GoodsBean result callback that ReleaseGoodsPresenter uses for its goods requests.
 */
package app.trade.view;

import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface ReleaseGoodsView extends ErrorView {
    void releaseGoodsResult(ObjModeBean<GoodsBean> result);
}
