/*
 * Carries a single OptionalInfoBean reference in a public field, with a getter and a setter.
 */
package com.valviro.ljh.bean;

public class OptionalSubmitEvent {

    public OptionalInfoBean optionalInfo;

    public OptionalInfoBean getOptionalInfo() {
        return optionalInfo;
    }

    public void setOptionalInfo(OptionalInfoBean optionalInfo) {
        this.optionalInfo = optionalInfo;
    }

}
