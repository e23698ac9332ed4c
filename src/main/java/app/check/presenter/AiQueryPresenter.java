/*
 * Runs an AI query between the view and AiQueryRemote. queryAi hands the parameter map to the
 * remote, which answers through onQuerySucceeded or onQueryFailed. Either answer reaches the view
 * only while AppUtils.isActivityAlive(view) returns true, and detachView clears the view and
 * cancels the pending call.
 */
package app.check.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.check.remote.AiQueryRemote;
import app.check.view.AiQueryListener;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

/** AI 检测 Presenter*/
public class AiQueryPresenter implements BasePresenter<AiQueryListener> {
    private AiQueryListener view;
    private AiQueryRemote remote;

    public AiQueryPresenter(AiQueryListener view) {
        attachView(view);
        // Each presenter owns one remote, built here with this presenter as its callback target.
        remote = new AiQueryRemote(this);
    }

    @Override
    public void attachView(AiQueryListener view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        remote.cancel();
    }

    public void queryAi(Map<String, String> map) {
        remote.queryAi(map);
    }

    /**
     * The remote passes only the message here, so this view's failure callback gets no error code,
     * unlike the onFailure(code, msg) of the other presenters.
     */
    public void onQueryFailed(String msg) {
        if(AppUtils.isActivityAlive(view)) view.aiQueryFailResult(msg);
    }

    public void onQuerySucceeded(ObjModeBean<String> objModeBean) {
        if(AppUtils.isActivityAlive(view)) {
            view.aiQueryResult(objModeBean);
        }
    }
}
