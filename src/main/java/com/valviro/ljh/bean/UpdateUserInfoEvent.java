/*
 * Carries one boolean result flag, which is false until setSuccess is called.
 */
package com.valviro.ljh.bean;

/**
 * Desc:  修改用户信息事件
 */
public class UpdateUserInfoEvent {

    public boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
