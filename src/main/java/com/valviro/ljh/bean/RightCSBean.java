/*
 * Holds two customer-service contact strings, wx and mobile, with accessors only.
 */
package com.valviro.ljh.bean;

public class RightCSBean {

    public String wx;
    public String mobile;

    public String getMobile() {
        return mobile;
    }

    public String getWx() {
        return wx;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
