/*
 * Bridges a bill screen's BillCallback and the same-named app.presenter2.BillPresenter model for
 * two requests: fetching a bill list and performing a bill operation. The model reports back
 * through onBillsSuccess, onBillActionSuccess or onRequestFailure. Each of these forwards to the
 * view only while AppUtils.isActivityAlive(view) passes.
 */
package app.account.presenter;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.BillBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.account.callback.BillCallback;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

public class BillPresenter implements BasePresenter<BillCallback> {

    public BillCallback view;

    public app.presenter2.BillPresenter model;

    public BillPresenter(BillCallback view) {
        attachView(view);
        model = new app.presenter2.BillPresenter(this);
    }


    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(BillCallback view) {
        this.view = view;
    }


    public void requestBills(Map<String, String> map){
        // The list request is sent through model.loadRecordCode, while requestBillAction below
        // uses model.loadBills, so keep this pairing when editing either method.
        model.loadRecordCode(map);
    }


    public void onBillActionSuccess(ObjModeBean<String> bean){
        if (AppUtils.isActivityAlive(view)){
            view.billOperationResult(bean);
        }
    }


    public void requestBillAction(Map<String, String> map){
        model.loadBills(map);
    }


    public void onBillsSuccess(ObjModeBean<BaseResultBean<BillBean>> bean){
        if (AppUtils.isActivityAlive(view)){
            view.getBillListResult(bean);
        }
    }


    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }

}
