/*
 * Serves a bill screen with two independent requests: a change list (loadBills) and a change sum
 * (loadRecordCode). Each wraps the current token and the caller's map in a GkRequest and is
 * enqueued asynchronously. The two calls live in separate fields, so both can be pending at once,
 * and cancel aborts and clears each one that is set. Both failures go to the same
 * onRequestFailure, so that callback alone does not show which request failed.
 */
package app.presenter2;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.BillBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.util.AppUtils;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;

import java.util.Map;

public class BillPresenter {
    /**
     * List-request call; its body is a BaseResultBean of BillBean wrapped in ObjModeBean.
     */
    private retrofit2.Call<ObjModeBean<BaseResultBean<BillBean>>> call;
    private app.account.presenter.BillPresenter view;
    private retrofit2.Call<ObjModeBean<String>> recordCall;

    public BillPresenter(app.account.presenter.BillPresenter view) {
        this.view = view;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }

        if(recordCall != null){
            recordCall.cancel();
            recordCall = null;
        }
    }

    /**
     * Fetches getUserChangeSum and passes its String body to onBillActionSuccess.
     */
    public void loadRecordCode(Map<String, String> map){
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, map);

        recordCall = ServiceFactory.createApiService(ApiService.class).getUserChangeSum(gkRequest);

        recordCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if(view != null){
                    view.onBillActionSuccess(response.body());
                }
            }
        });
    }

    /**
     * Fetches getUserChangeList with the caller's parameters; each call replaces the reference
     * stored in call.
     */
    public void loadBills(Map<String, String> map){
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, map);

        call = ServiceFactory.createApiService(ApiService.class).getUserChangeList(gkRequest);

        call.enqueue(new ResponseCallback<ObjModeBean<BaseResultBean<BillBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<BaseResultBean<BillBean>>> response) {
                if(view != null){
                    view.onBillsSuccess(response.body());
                }
            }
        });
    }
}
