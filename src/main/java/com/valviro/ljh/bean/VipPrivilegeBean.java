/*
 * Holds one membership privilege as three strings; freeTimes is a count kept as text, so it must
 * be parsed before any comparison or arithmetic.
 */
package com.valviro.ljh.bean;

/**
 * 会员特权：name 特权名称，freeTimes 免费次数，icon 图标地址
 */
public class VipPrivilegeBean {

    public String name;
    public String freeTimes;
    public String icon;

    public String getFreeTimes() {
        return freeTimes;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setFreeTimes(String freeTimes) {
        this.freeTimes = freeTimes;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
