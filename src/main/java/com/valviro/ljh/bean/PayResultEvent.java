/*
 * Holds one PayResultCode in a public status field, reachable directly or through its getter and
 * setter.
 */
package com.valviro.ljh.bean;

import app.shared.core.pay.model.PayResultCode;

public class PayResultEvent {

    public PayResultCode status;

    public PayResultCode getStatus() {
        return status;
    }

    public void setStatus(PayResultCode status) {
        this.status = status;
    }
}
