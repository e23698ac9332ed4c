/*
 * Requests the followed-merchant list from a MerchantPresenter model using the caller's parameter
 * map. It hands back a BaseResultBean of MerchantBean, or a failure code and message, to a
 * FollowListCallback. Forwarding happens only while AppUtils.isActivityAlive(view) passes.
 * detachView clears the view, then cancels the model's work.
 */
package app.account.presenter;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.account.callback.FollowListCallback;
import app.mvp.BasePresenter;
import app.presenter2.MerchantPresenter;
import app.util.AppUtils;

import java.util.Map;

public class FollowListPresenter implements BasePresenter<FollowListCallback> {

    public FollowListCallback view;

    public MerchantPresenter model;

    public FollowListPresenter(FollowListCallback view) {
        attachView(view);
        model = new MerchantPresenter(this);
    }

    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(FollowListCallback view) {
        this.view = view;
    }


    public void requestFollowList(Map<String, String> map){
        model.loadMerchant(map);
    }

    public void onFollowListSuccess(ObjModeBean<BaseResultBean<MerchantBean>> bean){
        if (AppUtils.isActivityAlive(view)){
            view.getFollowListResult(bean);
        }
    }

    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }
}
