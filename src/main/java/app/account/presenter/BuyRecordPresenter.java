/*
 * Loads the purchase record list through the same-named app.presenter2.BuyRecordPresenter model
 * and gives the list, or the failure code and message, to a BuyRecordCallback. The constructor
 * attaches the view before it creates the model with this presenter as its target. detachView
 * clears the view and cancels the model. Both result methods forward only while
 * AppUtils.isActivityAlive(view) passes.
 */
package app.account.presenter;

import com.valviro.ljh.bean.BuyRecordBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.account.callback.BuyRecordCallback;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.List;

public class BuyRecordPresenter implements BasePresenter<BuyRecordCallback> {

    public BuyRecordCallback view;

    public app.presenter2.BuyRecordPresenter model;

    public BuyRecordPresenter(BuyRecordCallback view) {
        attachView(view);
        model = new app.presenter2.BuyRecordPresenter(this);
    }


    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(BuyRecordCallback view) {
        this.view = view;
    }


    public void requestBuyRecords(){
        model.loadBuyRecords();
    }


    public void onBuyRecordsSuccess(ObjModeBean<List<BuyRecordBean>> bean){
        if (AppUtils.isActivityAlive(view)){
            view.getRecordListResult(bean);
        }
    }


    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }

}
