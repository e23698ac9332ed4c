/*
 * Builds a signed request body: the payload plus a signature derived from it and a key. The
 * constructor computes the signature once, and toString serializes the whole object, signature
 * included, with Gson.
 */
package com.valviro.ljh.bean;

import com.google.gson.Gson;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GkRequest<T> {

    /**
     * param : {"key":"value"}
     * request_sign : 数据签名
     */

    public T param;
    public String request_sign;

    public GkRequest(@NonNull String key, @NonNull T param) {
        this.param = param;
        String s = new Gson().toJson(this.param);
        // The signature text is the payload's Gson JSON followed by the md5 of key; it then goes
        // through a pattern replacement and a literal replacement before the final md5 becomes
        // request_sign.
        String s1 = s + AppUtils.md5(key);
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(s1);
        s1 = m.replaceAll("");
        s1 = s1.replace("","");
        request_sign = AppUtils.md5(s1);
    }

    public T getParam() {
        return param;
    }

    public String getRequest_sign() {
        return request_sign;
    }

    /**
     * Replacing param does not recompute request_sign, which still belongs to the payload given to
     * the constructor.
     */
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
