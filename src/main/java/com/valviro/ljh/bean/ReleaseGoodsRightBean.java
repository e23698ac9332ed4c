/*
 * Holds a status code and a reason as strings, for example seStatus 0 and reason text.
 */
package com.valviro.ljh.bean;

public class ReleaseGoodsRightBean {

    /**
     * seStatus : 0
     * reason : 123123
     */

    public String seStatus;
    public String reason;

    public String getReason() {
        return reason;
    }

    public String getSeStatus() {
        return seStatus;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSeStatus(String seStatus) {
        this.seStatus = seStatus;
    }
}
