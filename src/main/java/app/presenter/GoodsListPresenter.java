/*
 * Loads a goods list for a GoodsListView: loadGoodsList forwards the map to
 * GoodsRequest.loadGoods, and onGoodsListResult hands the BaseResultBean of GoodsBean to
 * getGoodsListResult. Failures go to requestFailureWithCode. Both callbacks act only while
 * AppUtils.isActivityAlive accepts the view, and detachView nulls the view and cancels the
 * request.
 */
package app.presenter;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.request2.GoodsRequest;
import app.trade.view.GoodsListView;
import app.util.AppUtils;

import java.util.Map;

/**
 * 溯源商品列表
 */

public class GoodsListPresenter implements BasePresenter<GoodsListView> {
    public GoodsListView view;
    public GoodsRequest remote;

    public GoodsListPresenter(GoodsListView view) {
        attachView(view);
        remote = new GoodsRequest(this);
    }

    @Override
    public void attachView(GoodsListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        remote.cancel();
    }

    public void loadGoodsList(Map<String, String> params) {
        remote.loadGoods(params);
    }

    public void onGoodsListResult(ObjModeBean<BaseResultBean<GoodsBean>> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getGoodsListResult(bean);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
