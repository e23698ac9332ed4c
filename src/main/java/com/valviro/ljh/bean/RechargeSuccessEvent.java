/*
 * Wraps the BalanceConfigBean that was bought, so it can be passed around as a single object.
 */
package com.valviro.ljh.bean;

public class RechargeSuccessEvent {

    public BalanceConfigBean config;

    public BalanceConfigBean getConfig() {
        return config;
    }

    public void setConfig(BalanceConfigBean config) {
        this.config = config;
    }

}
