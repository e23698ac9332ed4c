/*
 * Event carrying a login flag. isLogin defaults to false until setLogin is called.
 */
package com.valviro.ljh.bean;

/**
 * Desc:  登录成功之后的事件
 */
public class LoginEvent {
    public boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
