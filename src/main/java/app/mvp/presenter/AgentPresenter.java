/*
 * Links an AgentApplyCallback view to an AccountPresenter model for an agent application:
 * requestAgentApply hands the form params to the model, and the answer or error comes back through
 * onAgentApplyResult or onRequestFailed, which reach the view only while AppUtils.isActivityAlive
 * accepts it.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.presenter.AccountPresenter;
import app.net.callback.AgentApplyCallback;
import app.util.AppUtils;

import java.util.Map;

public class AgentPresenter implements BasePresenter<AgentApplyCallback> {

    public AgentApplyCallback view;
    public AccountPresenter model;

    public AgentPresenter(AgentApplyCallback view) {
        attachView(view);
        model = new AccountPresenter(AgentPresenter.this);
    }

    @Override
    public void detachView() {
        // The view is cleared before the request is cancelled, so late replies do not reach it.
        view = null;
        model.cancelRequest();
    }

    public void requestAgentApply(Map<String, String> params) {
        model.requestAccount(params);
    }

    public void onAgentApplyResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.applyAgentResult(result);
        }
    }

    @Override
    public void attachView(AgentApplyCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
