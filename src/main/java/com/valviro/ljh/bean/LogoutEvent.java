/*
 * Event carrying a logout flag. isLogout stays false unless setLogout(true) is called.
 */
package com.valviro.ljh.bean;

/**
 * Desc:  退出登录事件
 */
public class LogoutEvent {
    public boolean isLogout;

    public boolean isLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }
}
