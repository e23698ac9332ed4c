/*
 * Holds a single public string field, is_pay, with a getter and a setter.
 */
package com.valviro.ljh.bean;

public class PayStatusInfo {

    public String is_pay;

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }
}
