/*
 * Plain holder for a sign-in reply: a user id and token string plus a nested UserInfoBean, each a
 * public field that is also reachable through a getter and setter.
 */
package com.valviro.ljh.bean;

/**
 * 登录/注册返回：userId、token 和用户信息
 */
public class SignBean {

    public String userId;
    public String token;
    /**
     * The nested profile has its own userId and token, and nothing here copies the top-level
     * values into it.
     */
    public UserInfoBean userInfo;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
