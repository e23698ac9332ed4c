/*
 * Fetches the user QR data as a String: queryUserQr forwards the map to UserQrRemote, whose
 * callbacks return through onUserQrResult or onFailure. They reach the QrView only while
 * AppUtils.isActivityAlive(view) returns true, and detachView clears the view and cancels the
 * call.
 */
package app.check.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.check.remote.UserQrRemote;
import app.check.view.QrView;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

/** 用户二维码 Presenter*/
public class UserQrPresenter implements BasePresenter<QrView> {
    private QrView view;
    private UserQrRemote remote;

    public UserQrPresenter(QrView view) {
        attachView(view);
        remote = new UserQrRemote(this);
    }

    @Override
    public void attachView(QrView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        remote.cancel();
    }

    public void queryUserQr(Map<String, String> map) {
        remote.queryUserQr(map);
    }

    public void onUserQrResult(ObjModeBean<String> objModeBean) {
        // The ObjModeBean arrives as the remote received it, which may be null when Retrofit
        // parsed no body.
        if(AppUtils.isActivityAlive(view)) view.getUserQrResult(objModeBean);
    }

    public void onFailure(int code, String msg) {
        if(AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
    }
}
