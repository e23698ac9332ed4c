/*
 * Wraps one AuthInfoBean as an event payload; the setter stores the reference itself, not a copy.
 */
package com.valviro.ljh.bean;

public class AuthSubmitEvent {
    public AuthInfoBean authInfo;

    public AuthInfoBean getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(AuthInfoBean authInfo) {
        this.authInfo = authInfo;
    }
}
