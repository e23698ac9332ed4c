/*
 * Carries a single referee string, so one value can be passed around as one object.
 */
package com.valviro.ljh.bean;

public class RefereeEvent {
    public String referee;

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }
}
