/*
 * Wraps a request payload together with a request_sign computed from the token. Each constructor
 * computes the sign once; setParam and setRequest_sign do not recompute it. toString serializes
 * the whole object, param and request_sign included, with Gson.
 */
package com.valviro.ljh.bean;

import com.google.gson.Gson;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import java.util.regex.Pattern;

public class Request<T> {

    public T param;
    public String request_sign;

    // 无参构造
    public Request(@NonNull String token) {
        // With no param, the sign is MD5 applied twice to the token.
        this.request_sign = AppUtils.md5(AppUtils.md5(token));
    }

    // 含参构造
    public Request(@NonNull String token, @NonNull T param) {
        // The param is fixed here, and the sign below covers this exact value.
        this.param = param;

        String object = new Gson().toJson(this.param);
        // The token's MD5 is appended after the JSON, so the sign depends on both the payload and
        // the token.
        String source = object + AppUtils.md5(token);
        String source2 = Pattern.compile("[\u4e00-\u9fa5]").matcher(source).replaceAll("");// 去除中文
        source2 = source2.replace("\\u003d", "=");// 还原转义的 =

        source = source2;
        this.request_sign = AppUtils.md5(source);
    }

    public T getParam() {
        return param;
    }

    public String getRequest_sign() {
        return request_sign;
    }

    public void setParam(T param) {
        this.param = param;
    }

    public void setRequest_sign(String request_sign) {
        this.request_sign = request_sign;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
