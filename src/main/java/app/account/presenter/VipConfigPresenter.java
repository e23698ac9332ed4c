/*
 * Drives two VIP operations through a VipPresenter model. One loads the VIP configuration with no
 * parameters, and the other opens VIP with a parameter map via model.loadSetting. Results come
 * back through onVipConfigSuccess, onOpenVipSuccess or the shared onRequestFailure, and reach the
 * VipCallback only while AppUtils.isActivityAlive(view) passes.
 */
package app.account.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.VipConfigBean;

import app.account.callback.VipCallback;
import app.mvp.BasePresenter;
import app.presenter2.VipPresenter;
import app.util.AppUtils;

import java.util.Map;

public class VipConfigPresenter implements BasePresenter<VipCallback> {

    public VipCallback view;

    public VipPresenter model;

    public VipConfigPresenter(VipCallback view) {
        attachView(view);
        model = new VipPresenter(this);
    }


    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(VipCallback view) {
        this.view = view;
    }

    public void requestVipConfig(){
        model.loadVipConfig();
    }

    public void onVipConfigSuccess(ObjModeBean<VipConfigBean> bean){
        if (AppUtils.isActivityAlive(view)){
            view.getVipConfigResult(bean);
        }
    }

    public void requestOpenVip(Map<String, String> map){
        model.loadSetting(map);
    }

    public void onOpenVipSuccess(ObjModeBean<String> bean){
        if (AppUtils.isActivityAlive(view)){
            view.openVipResult(bean);
        }
    }

    /**
     * Both requests report failures here, so the view gets the code and message without knowing
     * which request failed.
     */
    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }

}
