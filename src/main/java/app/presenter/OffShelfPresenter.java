/*
 * Sends off-shelf requests from an OffShelfView through a GoodsStatusRemote model, which is
 * created with a reference to this presenter. submitOffShelf passes its map to loadGoodsStatus.
 * onOffShelfResult and onRequestFailure forward to the view only while
 * AppUtils.isActivityAlive(view) is true, and onOffShelfResult passes the action string through
 * unchanged.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.request2.GoodsStatusRemote;
import app.trade.view.OffShelfView;
import app.util.AppUtils;

import java.util.Map;

public class OffShelfPresenter implements BasePresenter<OffShelfView> {
    public OffShelfView view;
    public GoodsStatusRemote model;

    public OffShelfPresenter(OffShelfView view) {
        attachView(view);
        this.model = new GoodsStatusRemote(this);
    }

    @Override
    public void attachView(OffShelfView offShelfView) {
        this.view = offShelfView;
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancel();
    }

    public void submitOffShelf(Map<String,String> params){
        model.loadGoodsStatus(params);
    }

    public void onOffShelfResult(ObjModeBean<String> result,String action){
        if (AppUtils.isActivityAlive(view))
            view.offShelfGoodsResult(result,action);
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code, msg);
    }
}
