/*
 * Mediates between LoginView and LoginModel: each public request method forwards the params map to
 * the model. The model calls back into onAuthCodeSuccess, onLoginSuccess or onRequestFailed, which
 * forward to the view only if AppUtils.isActivityAlive accepts it.
 */
package presenter;

import app.mvp.BasePresenter;
import app.util.AppUtils;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SignBean;

import model.LoginModel;
import view.LoginView;

import java.util.Map;

public class LoginPresenter implements BasePresenter<LoginView> {


    public LoginView view;
    public LoginModel model;

    public LoginPresenter(LoginView view) {

        attachView(view);
        // The model keeps this presenter as its callback receiver.
        model = new LoginModel(this);
    }

    @Override
    public void detachView() {

        view = null;
        // Cancels the check code call and the current login call.
        model.cancelRequests();

    }

    @Override
    public void attachView(LoginView view) {

        this.view = view;

    }

    /**
     * 获取验证码
     */
    public void requestAuthCode(Map<String, String> map) {

        model.requestAuthCode(map);
    }

    /**
     * 验证码获取成功
     */
    public void onAuthCodeSuccess(ObjModeBean<String> item) {

        if (!AppUtils.isActivityAlive(view))
            return;
        view.getAuthCodeResult(item);

    }

    /**
     * 用户名密码登录
     */
    public void loginWithPassword(Map<String, String> map) {
        model.requestPasswordLogin(map);
    }

    /**
     * 验证码登录
     */
    public void loginWithCode(Map<String, String> map) {
        model.requestCodeLogin(map);
    }

    /**
     * Shared by password, code and quick login, so the view gets a single loginResult whichever
     * method was used.
     */
    public void onLoginSuccess(ObjModeBean<SignBean> item) {
        if (!AppUtils.isActivityAlive(view))
            return;
        view.loginResult(item);

    }

    /**
     * Receives failures from all four model requests.
     */
    public void onRequestFailed(int errorCode, String msg) {

        if (!AppUtils.isActivityAlive(view))
            return;
        view.requestFailureWithCode(errorCode, msg);

    }

    /**
     * 一键登录
     */
    public void loginQuick(Map<String, String> map) {
        model.requestQuickLogin(map);
    }
}
