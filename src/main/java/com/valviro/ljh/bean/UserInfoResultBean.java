/*
 * Wraps a single UserInfoBean in the userInfo field; the field is null until it is set.
 */
package com.valviro.ljh.bean;

/**
 * 获取用户信息返回
 */
public class UserInfoResultBean {

    public UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
