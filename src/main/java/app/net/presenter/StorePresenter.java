/*
 * Looks up store information by sending the caller's map to getNearAddress asynchronously. It then
 * delivers either the decoded StoreInfoBean wrapper or the error code and message to the
 * StoreInfoPresenter view.
 */
package app.net.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.StoreInfoBean;

import app.mvp.presenter.StoreInfoPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class StorePresenter {
    public StoreInfoPresenter view;
    public Call<ObjModeBean<StoreInfoBean>> storeCall;

    public StorePresenter(StoreInfoPresenter storeInfoPresenter) {
        this.view=storeInfoPresenter;
    }
    /**
     * Cancels and clears storeCall. With nothing pending it does nothing.
     */
    public void cancelRequest(){
        if (storeCall!=null){
            storeCall.cancel();
            storeCall=null;
        }
    }
    /**
     * A new Call is built on every call and replaces storeCall, so only the latest request can be
     * cancelled.
     */
    public void loadStoreInfo(Map<String, String> map){
        storeCall = ServiceFactory.createGuapiService(ApiService.class)
                .getNearAddress(map);
        storeCall.enqueue(new ResponseCallback<ObjModeBean<StoreInfoBean>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<StoreInfoBean>> response) {
                // The view is read when the response arrives, so setting it to null before then
                // discards the result.
                if (view!=null){
                    ObjModeBean<StoreInfoBean> bean = response.body();
                    view.onStoreInfoResult(bean);
                }
            }
        });
    }
}
