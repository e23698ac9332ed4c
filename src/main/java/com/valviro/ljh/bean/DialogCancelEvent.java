/*
 * Event with one flag telling subscribers whether a dialog was cancelled; defaults to false.
 */
package com.valviro.ljh.bean;

public class DialogCancelEvent {

    public boolean isCancel;

    public boolean isCancel() {
        return isCancel;
    }


    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }
}
