/*
 * Fetches the commission list for the caller's parameters through ApiService.getEarningsList. The
 * result goes to the presenter in view: failures to onRequestFailure with their code and message,
 * successes to onCommissionResult with the response body. The pending Call is kept in
 * commissionCall so cancelRequest can stop it.
 */
package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.CommissionBean;
import com.valviro.ljh.bean.ObjModeBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 佣金
 */

public class CommissionPresenter {

    public app.mvp.presenter2.CommissionPresenter view; //目标

    public CommissionPresenter(app.mvp.presenter2.CommissionPresenter view) {
        this.view = view;
    }

    public Call<ObjModeBean<List<CommissionBean>>> commissionCall;

    /**
     * Nulling the field after cancel makes a second call do nothing.
     */
    public void cancelRequest() {
        if (commissionCall != null) {
            commissionCall.cancel();
            commissionCall = null;
        }
    }

    /**
     * Each call overwrites commissionCall, so cancelRequest reaches the most recent request.
     */
    public void loadCommission(Map<String, String> params) {
        commissionCall = ServiceFactory.createGuapiService(ApiService.class)
                .getEarningsList(params);

        commissionCall.enqueue(new ResponseCallback<ObjModeBean<List<CommissionBean>>>() {
            @Override
            public void onError(int code, String message) {
                // With view set to null, both outcomes are dropped.
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<List<CommissionBean>>> response) {
                if (view != null) {
                    view.onCommissionResult(response.body());
                }
            }
        });
    }
}
