/*
 * Runs the network calls for LoginPresenter: one check code request and three login variants. Each
 * wraps the stored token and the caller's params in a Request and enqueues it on ApiService. The
 * body is routed to onAuthCodeSuccess or onLoginSuccess, and any error to onRequestFailed. The
 * code request and the logins are held in separate fields, so cancelRequests can stop both kinds
 * when the presenter detaches.
 */
package model;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SignBean;

import presenter.LoginPresenter;

import java.util.Map;

import retrofit2.Response;

public class LoginModel {

    public LoginPresenter presenter;
    /**
     * Call for the check code request, kept separate from the logins.
     */
    public retrofit2.Call<ObjModeBean<String>> authCodeCall;
    /**
     * Shared by all three login methods. Starting one replaces the reference, so cancelRequests
     * reaches only the most recently started login.
     */
    public retrofit2.Call<ObjModeBean<SignBean>> loginCall;

    public LoginModel(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    public void cancelRequests() {
        // Each field is cancelled only if set and is then cleared, so a second call does nothing.
        if (authCodeCall != null) {
            authCodeCall.cancel();
            authCodeCall = null;
        }

        if (loginCall != null) {
            loginCall.cancel();
            loginCall = null;
        }
    }

    /**
     * 登录验证码获取
     */
    public void requestAuthCode(Map<String, String> params) {
        String token = AppUtils.getToken();
        com.valviro.ljh.bean.Request<Map<String, String>> request = new com.valviro.ljh.bean.Request<>(token, params);
        // Posted through sendLoginCheckCode; the body is a String result wrapped in ObjModeBean.
        authCodeCall = ServiceFactory.createAppService(ApiService.class).sendLoginCheckCode(request);
        authCodeCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (presenter != null) {
                    // All four requests report failure the same way, so the presenter sees only
                    // the code and message, not which request failed.
                    presenter.onRequestFailed(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    presenter.onAuthCodeSuccess(response.body());
                }
            }
        });
    }


    /**
     * 用户名密码登录
     */
    public void requestPasswordLogin(Map<String, String> params) {
        String token = AppUtils.getToken();
        com.valviro.ljh.bean.Request<Map<String, String>> request = new com.valviro.ljh.bean.Request<>(token, params);
        // Goes through the ApiService register endpoint, yet success is delivered as a login
        // result.
        loginCall = ServiceFactory.createAppService(ApiService.class).register(request);
        loginCall.enqueue(new ResponseCallback<ObjModeBean<SignBean>>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailed(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<SignBean>> response) {
                if (presenter != null) {
                    presenter.onLoginSuccess(response.body());
                }
            }
        });

    }

    /**
     * 手机验证码登录
     */
    public void requestCodeLogin(Map<String, String> params) {
        String token = AppUtils.getToken();
        com.valviro.ljh.bean.Request<Map<String, String>> request = new com.valviro.ljh.bean.Request<>(token, params);
        // Sent through loginByWeixin; the response has the same SignBean shape as the other
        // logins.
        loginCall = ServiceFactory.createAppService(ApiService.class).loginByWeixin(request);
        loginCall.enqueue(new ResponseCallback<ObjModeBean<SignBean>>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailed(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<SignBean>> response) {
                if (presenter != null) {
                    presenter.onLoginSuccess(response.body());
                }
            }
        });

    }


    /**
     * 一键登录
     */
    public void requestQuickLogin(Map<String, String> params) {
        String token = AppUtils.getToken();
        com.valviro.ljh.bean.Request<Map<String, String>> request = new com.valviro.ljh.bean.Request<>(token, params);
        // Sent through loginBySimpleMobile and reported through onLoginSuccess, like the other
        // two.
        loginCall = ServiceFactory.createAppService(ApiService.class).loginBySimpleMobile(request);
        loginCall.enqueue(new ResponseCallback<ObjModeBean<SignBean>>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailed(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<SignBean>> response) {
                if (presenter != null) {
                    presenter.onLoginSuccess(response.body());
                }
            }
        });

    }
}
