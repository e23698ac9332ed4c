/*
 * Fetches the current VIP info through VipInfoModel and hands the VipInfoBean result, or a failure
 * code and message, to a VipInfoCallback. VipInfoModel keeps this presenter and calls
 * onVipInfoSuccess or onRequestFailure from its Retrofit callback. detachView clears the view and
 * cancels the model's pending call. Forwarding also depends on AppUtils.isActivityAlive(view).
 */
package app.account.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.VipInfoBean;

import app.account.callback.VipInfoCallback;
import app.mvp.BasePresenter;
import app.presenter2.VipInfoModel;
import app.util.AppUtils;

public class VipInfoPresenter implements BasePresenter<VipInfoCallback> {

    public VipInfoCallback view;

    public VipInfoModel model;

    public VipInfoPresenter(VipInfoCallback view) {
        attachView(view);
        model = new VipInfoModel(this);
    }


    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(VipInfoCallback view) {
        this.view = view;
    }

    public void requestVipInfo(){
        model.requestVipInfo();
    }

    public void onVipInfoSuccess(ObjModeBean<VipInfoBean> bean){
        if (AppUtils.isActivityAlive(view)){
            view.getVipInfoResult(bean);
        }
    }

    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }

}
