/*
 * Sends the caller's map through submitRentalApply as an asynchronous Retrofit call. It routes the
 * outcome to the LockApplyPresenter view: either the decoded string wrapper or the error code and
 * message.
 */
package app.net.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.presenter.LockApplyPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class ConfigPresenter {
    public Call<ObjModeBean<String>>configCall ;
    public LockApplyPresenter view;

    public ConfigPresenter(LockApplyPresenter lockApplyPresenter) {
        this.view=lockApplyPresenter;
    }
    /**
     * Cancels and clears configCall. Nulling the field makes a repeat call, or a call with nothing
     * pending, do nothing.
     */
    public void cancelRequest(){
        if (configCall!=null){
            configCall.cancel();
            configCall=null;
        }
    }
    /**
     * Replaces configCall on every call, so cancelRequest reaches only the latest submission.
     */
    public void loadConfig(Map<String, String>map){
        configCall = ServiceFactory.createGuapiService(ApiService.class)
                .submitRentalApply(map);
        configCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view!=null){
                    ObjModeBean<String> bean = response.body();
                    view.onLockApplyResult(bean);
                }

            }
        });
    }
}
