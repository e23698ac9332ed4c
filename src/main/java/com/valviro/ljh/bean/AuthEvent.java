/*
 * Holds one isSuccess flag, false until set, through the field or its accessors.
 */
package com.valviro.ljh.bean;

public class AuthEvent {
    public boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
