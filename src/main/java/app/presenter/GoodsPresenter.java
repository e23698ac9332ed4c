/*
 * Connects a GoodsActionView to a GoodsCartRequest model that receives this presenter at
 * construction. loadGoodsList hands its parameters to the model's loadGoodsDetail, and
 * submitGoodsAction hands them to loadCart. The matching on* methods pass results back to the
 * view. onGoodsActionResult also carries a type string through to showGoodsActionResult unchanged.
 */
package app.presenter;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.request2.GoodsCartRequest;
import app.trade.view.GoodsActionView;
import app.util.AppUtils;

import java.util.Map;

public class GoodsPresenter implements BasePresenter<GoodsActionView> {

    public GoodsActionView view;
    public GoodsCartRequest model;

    public GoodsPresenter(GoodsActionView view) {
        attachView(view);
        this.model = new GoodsCartRequest(this);
    }

    @Override
    public void detachView() {
        // Clearing the view first means any callback that arrives after detaching gives null to
        // the liveness check rather than the old view.
        view=null;
        model.cancel();
    }

    @Override
    public void attachView(GoodsActionView GoodsActionView) {
        this.view=GoodsActionView;
    }

    public void loadGoodsList(Map<String,String> params){
        model.loadGoodsDetail(params);
    }

    public void onGoodsListResult(ObjModeBean<BaseResultBean<GoodsBean>> result){
        if (AppUtils.isActivityAlive(view))
            view.showGoodsList(result);
    }

    public void submitGoodsAction(Map<String,String> params){
        model.loadCart(params);
    }

    public void onGoodsActionResult(ObjModeBean<String> result,String type){
        if (AppUtils.isActivityAlive(view))
            view.showGoodsActionResult(result,type);
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code,msg);
    }
}
