package app.net.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.StoreInfoBean;

import app.mvp.presenter.StoreInfoPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import o.b;
import o.l_2;

import java.util.Map;

/**
 * Loads nearby store info through getNearAddress for a StoreInfoPresenter. Replies are dropped
 * while view is null.
 */
public class StorePresenter {
    public StoreInfoPresenter view;
    public b<ObjModeBean<StoreInfoBean>> storeCall;

    public StorePresenter(StoreInfoPresenter storeInfoPresenter) {
        this.view=storeInfoPresenter;
    }
    /**
     * Clearing storeCall after cancel makes a repeat call, or one made before any load, do
     * nothing.
     */
    public void cancelRequest(){
        if (storeCall!=null){
            storeCall.cancel();
            storeCall=null;
        }
    }
    /**
     * A new load replaces storeCall, so only the latest request can be cancelled.
     */
    public void loadStoreInfo(Map<String, String> map){
        storeCall = ServiceFactory.createGuapiService(ApiService.class)
                .getNearAddress(map);
        storeCall.b(new ResponseCallback<ObjModeBean<StoreInfoBean>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(l_2<ObjModeBean<StoreInfoBean>> response) {
                if (view!=null){
                    ObjModeBean<StoreInfoBean> bean = response.a();
                    view.onStoreInfoResult(bean);
                }
            }
        });
    }
}
