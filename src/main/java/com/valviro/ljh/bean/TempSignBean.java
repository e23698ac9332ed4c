/*
 * Plain holder for a temporary-user reply: a user id and token string plus a nested
 * TempUserInfoBean, each exposed as a public field and through a getter and setter.
 */
package com.valviro.ljh.bean;

/**
 * 临时用户返回：userId、token 和临时用户信息
 */
public class TempSignBean {

    public String userId;
    public String token;
    /**
     * The nested object carries its own userId and token, and this class does not keep them in
     * step.
     */
    public TempUserInfoBean userInfo;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public TempUserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfo(TempUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
