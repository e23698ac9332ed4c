/*
 * Connects an address list screen to app.presenter2.AddressPresenter, a model with the same simple
 * name, for listing, deleting and setting a default address. Each request method hands its
 * parameter map to one model load method. Each on... method forwards the model's result to the
 * matching AddressListCallback method, guarded by AppUtils.isActivityAlive(view).
 */
package app.account.presenter;

import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.account.callback.AddressListCallback;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class AddressPresenter implements BasePresenter<AddressListCallback> {

    public AddressListCallback view;

    /**
     * The type is fully qualified because this class shares the simple name AddressPresenter with
     * the model type.
     */
    public app.presenter2.AddressPresenter model;

    public AddressPresenter(AddressListCallback view) {
        attachView(view);
        model = new app.presenter2.AddressPresenter(this);
    }


    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(AddressListCallback view) {
        this.view = view;
    }

    /**
     * The position goes to the model along with the map and comes back in onDeleteAddressSuccess,
     * so the view can tell which row the delete result belongs to.
     */
    public void requestDeleteAddress(Map<String, String> map, int position){
        model.loadCode(map, position);
    }

    public void onDeleteAddressSuccess(ObjModeBean<String> bean, int position){
        if (AppUtils.isActivityAlive(view)){
            view.deleteAddressResult(bean, position);
        }
    }

    public void requestAddressList(Map<String, String> map){
        model.loadAddressList(map);
    }

    public void onAddressListSuccess(ObjModeBean<List<AddressBean>> bean){
        if (AppUtils.isActivityAlive(view)){
            view.getAddressListResult(bean);
        }
    }

    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }

    public void requestSetDefaultAddress(Map<String, String> map){
        model.loadDefaultAddress(map);
    }

    public void onSetDefaultAddressSuccess(ObjModeBean<String> bean){
        if (AppUtils.isActivityAlive(view)){
            view.setDefaultAddressResult(bean);
        }
    }

}
