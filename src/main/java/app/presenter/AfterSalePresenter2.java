/*
 * Relays return-approval actions between a ReturnApproveView and a CouponRequest model. The model
 * is built with a reference to this presenter. submitAgree passes the caller's parameter map to
 * loadCoupons, and submitRefuse passes it to loadCouponUse. The public on* methods forward results
 * or failures to the view only while AppUtils.isActivityAlive(view) returns true, and detachView
 * clears the view before cancelling the model.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.request2.CouponRequest;
import app.trade.view.ReturnApproveView;
import app.util.AppUtils;

import java.util.Map;

public class AfterSalePresenter2 implements BasePresenter<ReturnApproveView> {
    public ReturnApproveView view;
    public CouponRequest model;

    public AfterSalePresenter2(ReturnApproveView view) {
        attachView(view);
        model = new CouponRequest(this);
    }

    @Override
    public void attachView(ReturnApproveView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancel();
    }

    public void submitAgree(Map<String,String> params){
        model.loadCoupons(params);
    }

    public void onAgreeResult(ObjModeBean<String> result){
        if (AppUtils.isActivityAlive(view))
            view.agreeResult(result);
    }

    public void submitRefuse(Map<String,String> params){
        model.loadCouponUse(params);
    }

    public void onRefuseResult(ObjModeBean<String> result){
        if (AppUtils.isActivityAlive(view))
            view.refuseResult(result);
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code,msg);
    }
}
