/*
 * Drives an AuthView through a CartRequest with two operations: loadAuth forwards to loadSummary
 * and loadAuthCode forwards to loadDetail. Each result method passes its bean to the matching view
 * method, and failures go to requestFailureWithCode. All three deliveries are gated by
 * AppUtils.isActivityAlive.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.request2.CartRequest;
import app.trade.view.AuthView;
import app.util.AppUtils;

import java.util.Map;

public class AuthPresenter implements BasePresenter<AuthView> {
    public AuthView view;
    public CartRequest remote;

    /**
     * The view is attached before the request object is created, and that object receives this
     * presenter for its callbacks.
     */
    public AuthPresenter(AuthView view) {
        attachView(view);
        remote = new CartRequest(this);
    }

    @Override
    public void attachView(AuthView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        remote.cancel();
    }

    public void loadAuth(Map<String, String> params) {
        remote.loadSummary(params);
    }

    public void onAuthResult(ObjModeBean<String> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.authResult(bean);
        }
    }

    public void loadAuthCode(Map<String, String> params) {
        remote.loadDetail(params);
    }

    public void onAuthCodeResult(ObjModeBean<String> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getAuthCodeResult(bean);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
