/*
 * Runs two independent invite requests, getInviteQrcode and getInviteInfo, which may be in flight
 * at the same time. Both report to one InvitePresenter: successes to onInviteQrResult and
 * onRecommendInfoResult, each with the response body. Errors from both go to the shared
 * onRequestFailure, so the code and message alone do not say which request failed. cancelRequest
 * stops whichever of the two stored Calls is still set.
 */
package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.mvp.presenter2.InvitePresenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RecommendInfoBean;

import retrofit2.Call;
import retrofit2.Response;

public class RecommendInfoPresenter {

    public Call<ObjModeBean<RecommendInfoBean>> recommendInfoCall;
    public Call<ObjModeBean<String>> stringCall;

    public InvitePresenter view; //目标

    public RecommendInfoPresenter(InvitePresenter view) {
        this.view = view;
    }

    /**
     * Each field is checked, cancelled and cleared on its own, so it makes no difference if one
     * request was never started.
     */
    public void cancelRequest() {
        if (recommendInfoCall != null) {
            recommendInfoCall.cancel();
            recommendInfoCall = null;
        }
        if (stringCall != null) {
            stringCall.cancel();
            stringCall = null;
        }
    }

    /**
     * Calling this again overwrites stringCall, so the earlier request is out of cancelRequest's
     * reach.
     */
    public void loadStringResult() {
        stringCall = ServiceFactory.createGuapiService(ApiService.class)
                .getInviteQrcode();
        stringCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) {
                    view.onInviteQrResult(response.body());
                }
            }
        });
    }

    /**
     * Calling this again overwrites recommendInfoCall in the same way.
     */
    public void loadRecommendInfo() {
        recommendInfoCall = ServiceFactory.createGuapiService(ApiService.class)
                .getInviteInfo();
        recommendInfoCall.enqueue(new ResponseCallback<ObjModeBean<RecommendInfoBean>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<RecommendInfoBean>> response) {
                if (view != null) {
                    view.onRecommendInfoResult(response.body());
                }
            }
        });
    }

}
