/*
 * Routes address add and update requests from an AddressEditCallback screen to a SettingPresenter
 * model, and delivers each result back. requestAddAddress goes to model.loadValue and
 * requestUpdateAddress goes to model.loadStatus. The model reports through onAddAddressSuccess,
 * onUpdateAddressSuccess or the shared onRequestFailure, and each of these forwards only while
 * AppUtils.isActivityAlive(view) passes.
 */
package app.account.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.account.callback.AddressEditCallback;
import app.mvp.BasePresenter;
import app.presenter2.SettingPresenter;
import app.util.AppUtils;

import java.util.Map;

public class AddressEditPresenter implements BasePresenter<AddressEditCallback> {

    public AddressEditCallback view;

    public SettingPresenter model;

    public AddressEditPresenter(AddressEditCallback view) {
        attachView(view);
        model = new SettingPresenter(this);
    }


    @Override
    public void detachView() {
        // The view is cleared before the model is cancelled, so any result that arrives during or
        // after cancellation meets the isActivityAlive check with a null view.
        view = null;
        model.cancel();
    }

    public void requestAddAddress(Map<String, String> map){
        model.loadValue(map);
    }

    public void onAddAddressSuccess(ObjModeBean<String> bean){
        if (AppUtils.isActivityAlive(view)){
            view.addAddressResult(bean);
        }
    }

    @Override
    public void attachView(AddressEditCallback view) {
        this.view = view;
    }

    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }

    public void requestUpdateAddress(Map<String, String> map){
        model.loadStatus(map);
    }

    public void onUpdateAddressSuccess(ObjModeBean<String> bean){
        if (AppUtils.isActivityAlive(view)){
            view.updateAddressResult(bean);
        }
    }

}
