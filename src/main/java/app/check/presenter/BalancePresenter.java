/*
 * Relays a balance query: queryBalance passes the map to BalanceRemote, whose callbacks come back
 * through onBalanceResult or onFailure. They reach the BalanceView only while
 * AppUtils.isActivityAlive(view) returns true, and detachView clears the view and cancels the
 * pending call.
 */
package app.check.presenter;

import com.valviro.ljh.bean.BalanceBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.check.remote.BalanceRemote;
import app.check.view.BalanceView;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

/** 余额 Presenter*/
public class BalancePresenter implements BasePresenter<BalanceView> {
    private BalanceView view;
    private BalanceRemote remote;

    public BalancePresenter(BalanceView view) {
        attachView(view);
        remote = new BalanceRemote(this);
    }

    @Override
    public void attachView(BalanceView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // The remote stops its last started call but is itself kept, so queryBalance can run again
        // after a later attachView.
        remote.cancel();
    }

    public void queryBalance(Map<String, String> map) {
        remote.queryBalance(map);
    }

    public void onFailure(int code, String msg) {
        // Both the code and the message from the remote's onError reach the view unchanged.
        if(AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
    }

    public void onBalanceResult(ObjModeBean<BalanceBean> objModeBean) {
        if(AppUtils.isActivityAlive(view)) view.getBalanceResult(objModeBean);
    }
}
