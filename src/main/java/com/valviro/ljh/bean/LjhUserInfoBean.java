/*
 * Holds a member's information as strings: the end time with its display title, the member, paid
 * and permanent flags, and a mobile number. The getters and setters only read and write the public
 * fields.
 */
package com.valviro.ljh.bean;

/**
 * Desc:  会员信息Bean
 */
public class LjhUserInfoBean {
    public String end_time;
    public String end_time_title;
    /**
     * The is_member, is_pay and is_permanent flags are strings, not booleans, so callers decide by
     * comparing their text.
     */
    public String is_member;
    public String is_pay;
    public String is_permanent;
    public String mobile;

    public String getEnd_time() {
        return end_time;
    }

    public String getEnd_time_title() {
        return end_time_title;
    }

    public String getIs_member() {
        return is_member;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getIs_permanent() {
        return is_permanent;
    }

    public String getMobile() {
        return mobile;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setEnd_time_title(String end_time_title) {
        this.end_time_title = end_time_title;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public void setIs_permanent(String is_permanent) {
        this.is_permanent = is_permanent;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
