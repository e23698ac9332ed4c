/*
 * Carries a single code string, which stays null until setCode is called.
 */
package com.valviro.ljh.bean;

/**
 * Desc:  微信授权登录事件，code 为微信返回的授权码
 */
public class WxLoginEvent {

    public String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
