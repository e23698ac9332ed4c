/*
 * Publishes goods and loads an existing goods record for a ReleaseGoodsView through a GoodsRemote
 * model built with a reference to this presenter. submitRelease calls loadGoods and
 * loadReleaseDetail calls loadGoodsDetail, each with the caller's parameter map.
 */
package app.presenter;

import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.request2.GoodsRemote;
import app.trade.view.ReleaseGoodsView;
import app.util.AppUtils;

import java.util.Map;

public class ReleaseGoodsPresenter implements BasePresenter<ReleaseGoodsView> {

    public ReleaseGoodsView view;
    public GoodsRemote model;

    public ReleaseGoodsPresenter(ReleaseGoodsView view) {
        attachView(view);
        this.model = new GoodsRemote(this);
    }

    @Override
    public void detachView() {
        view=null;
        model.cancel();
    }

    @Override
    public void attachView(ReleaseGoodsView releaseGoodsView) {
        this.view=releaseGoodsView;
    }

    public void submitRelease(Map<String,String> params){
        model.loadGoods(params);
    }

    public void loadReleaseDetail(Map<String,String> params){
        model.loadGoodsDetail(params);
    }

    /**
     * This is the only result callback in this presenter. It forwards a GoodsBean result to
     * releaseGoodsResult while AppUtils.isActivityAlive(view) holds.
     */
    public void onReleaseGoodsResult(ObjModeBean<GoodsBean> result){
        if (AppUtils.isActivityAlive(view))
            view.releaseGoodsResult(result);
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code,msg);
    }
}
