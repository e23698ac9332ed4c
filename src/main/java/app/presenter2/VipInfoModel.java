/*
 * Performs the VIP-info network request for VipInfoPresenter. It builds the call from
 * ServiceFactory.createGuapiService(ApiService.class).getVipInfo() and enqueues it for
 * asynchronous delivery. It then sends the response body, or the error code and message, back to
 * the presenter. The pending call is kept in a field so cancel can stop it.
 */
package app.presenter2;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.VipInfoBean;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.account.presenter.VipInfoPresenter;

public class VipInfoModel {

    public VipInfoPresenter presenter;
    public retrofit2.Call<ObjModeBean<VipInfoBean>> call;

    public VipInfoModel(VipInfoPresenter presenter){
        this.presenter = presenter;
    }

    /**
     * Nulling call after cancelling means a repeated cancel, or a cancel before any request, does
     * nothing.
     */
    public void cancel(){
        if(call != null)
        {
            call.cancel();
            call = null;
        }
    }

    public void requestVipInfo(){
        call = ServiceFactory.createGuapiService(ApiService.class).getVipInfo();
        call.enqueue(new ResponseCallback<ObjModeBean<VipInfoBean>>() {
            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<VipInfoBean>> response) {
                if(presenter!=null){
                    presenter.onVipInfoSuccess(response.body());
                }
            }

            @Override
            public void onError(int code ,String msg) {
                if(presenter!=null){
                    presenter.onRequestFailure(code,msg);
                }
            }
        });
    }

}
