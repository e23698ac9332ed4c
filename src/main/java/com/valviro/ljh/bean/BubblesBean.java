/*
 * Pairs a bubble's status text with a clicked flag toggled through setClick; a new instance starts
 * unclicked.
 */
package com.valviro.ljh.bean;

/**
 * 气泡状态
 */
public class BubblesBean {
    public String status;
    public boolean isClick;

    public String getStatus() {
        return status;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
