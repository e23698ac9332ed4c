/*
 * Enqueues an asynchronous request on the service from ServiceFactory.createGuapiService and keeps
 * the live Call in a field so cancelRequest can stop it. Results reach the view through
 * onAgentApplyResult or onRequestFailed.
 */
package app.net.presenter;

import app.mvp.presenter.AgentPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.ObjModeBean;

import java.util.Map;

/**
 * Submits the agent (join) application and passes the result to the view. A null view drops both
 * success and failure.
 */
public class AccountPresenter {
    public AgentPresenter view;
    /**
     * Replaced on each requestAccount call, so only the latest request can be cancelled.
     */
    public retrofit2.Call<ObjModeBean<String>> call;

    public AccountPresenter(AgentPresenter view) {
        this.view = view;
    }


    public void requestAccount(Map<String, String> params) {
        call = ServiceFactory.createGuapiService(ApiService.class).submitJoinApply(params);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.onRequestFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if (null != view) {
                    // The body is passed on without inspection.
                    view.onAgentApplyResult(response.body());
                }
            }
        });
    }

    public void cancelRequest() {
        if (call != null) {
            // Nulling the field after cancelling makes a repeated cancelRequest do nothing.
            call.cancel();
            call = null;
        }
    }
}
