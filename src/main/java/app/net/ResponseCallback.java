/*
 * Maps a Retrofit call's outcome onto two abstract hooks. onResponse passes bodies whose code is
 * "0" or "200" to onSuccess and other codes to onError, also posting a logout event for "401".
 * HTTP failures, null bodies and exceptions all go to onFailure, which turns the exception type
 * into an ErrorCode value and message.
 */
package app.net;

import com.google.gson.JsonSyntaxException;
import com.valviro.ljh.bean.LogoutEvent;
import com.valviro.ljh.bean.ObjModeBean;

import app.util.AppUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 使用{@link ResponseCallback} 对网络的返回做了简单的封装
 * 对于所有的host设置内外网，使用{@link HostConfig}来做实现
 * 对于错误提示可以在该类中统一封装处理
 */

public abstract class ResponseCallback<T extends ObjModeBean> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        // Order matters: JsonSyntaxException is itself a RuntimeException, so it must be tested
        // before the RuntimeException branch; other checked exceptions, such as the plain
        // Exception built for a non-2xx response, fall to ERROR_NETWORK.
        if (t instanceof SocketTimeoutException) {
            onError(ErrorCode.ERROR_TIMEOUT, "连接超时，稍后重试");

        } else if (t instanceof ConnectException) {
            onError(ErrorCode.ERROR_CONNECT, "网络连接错误");

        } else if (t instanceof JsonSyntaxException) {
            onError(ErrorCode.ERROR_PARSE, "返回数据格式错误");

        } else if (t instanceof RuntimeException) {
            onError(ErrorCode.ERROR_UNREACHABLE, "无法访问，稍后重试");

        } else {
            onError(ErrorCode.ERROR_NETWORK, "网络异常");
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            if (response.body() == null) {
                // A 2xx reply with no body is reported as ERROR_PARSE.
                onFailure(call, new JsonSyntaxException("data parser error")); //data error
                return;
            }

            // Exceptions thrown here, including any from onSuccess or onError, are re-reported
            // through onFailure; a null code, for example, fails at equals and ends as
            // ERROR_UNREACHABLE.
            try {
                if (response.body().getCode().equals("0") || response.body().getCode().equals("200")) { //正确结果
                    onSuccess(response);

                } else { //err
                   onError(AppUtils.toIntOrMinusOne(response.body().getCode()), response.body().getMsg()); //错误提示

                    // onError has already run by the time the logout event is posted.
                    if(AppUtils.trimSafe(response.body().getCode()).equals("401")){
                        LogoutEvent logoutEvent = new LogoutEvent();
                        logoutEvent.setLogout(true);
                        EventBus.getDefault().post(logoutEvent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(call, e);
            }

        } else {
            onFailure(call, new Exception("response error,detail = "
                    + response.raw().toString()));
        }
    }

    /**
     * 成功
     */
    public abstract void onSuccess(Response<T> response);

    /**
     * 错误
     */
    public abstract void onError(int errCode, String msg);

}
