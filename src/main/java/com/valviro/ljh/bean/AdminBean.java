/*
 * Holds is_admin as text, so callers must compare string values rather than booleans.
 */
package com.valviro.ljh.bean;

public class AdminBean {

    public String is_admin;

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }
}
