/*
 * Handles VIP membership for a VipConfigPresenter view through the Guapi service. loadVipConfig
 * fetches the member pay configuration, and loadSetting calls topUpMember with the caller's map;
 * neither adds a token. The two requests keep separate fields so both can be pending at once, and
 * cancel aborts and clears each one that is set.
 */
package app.presenter2;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.VipConfigBean;

import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;
import app.account.presenter.VipConfigPresenter;

import java.util.Map;

public class VipPresenter {
    private VipConfigPresenter view;
    private retrofit2.Call<ObjModeBean<VipConfigBean>> vipCall;
    private retrofit2.Call<ObjModeBean<String>> settingCall;

    public VipPresenter(VipConfigPresenter view) {
        this.view = view;
    }

    public void cancel(){
        if(vipCall != null){
            vipCall.cancel();
            vipCall = null;
        }

        if(settingCall != null){
            settingCall.cancel();
            settingCall = null;
        }
    }

    /**
     * Takes no parameters; the VipConfigBean body goes to onVipConfigSuccess.
     */
    public void loadVipConfig(){
        vipCall = ServiceFactory.createGuapiService(ApiService.class).getMemberPayConfig();

        vipCall.enqueue(new ResponseCallback<ObjModeBean<VipConfigBean>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<VipConfigBean>> response) {
                if(view != null){
                    view.onVipConfigSuccess(response.body());
                }
            }
        });
    }

    /**
     * The map is sent unchanged, and success is reported through onOpenVipSuccess with the String
     * body.
     */
    public void loadSetting(Map<String, String> param){
        settingCall = ServiceFactory.createGuapiService(ApiService.class).topUpMember(param);

        settingCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if(view != null){
                    view.onOpenVipSuccess(response.body());
                }
            }
        });
    }
}
