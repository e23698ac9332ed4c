/*
 * Holds three counts as strings: num, cnt and limit. In the sample these are 3, 3 and 1, and they
 * must be parsed before being compared.
 */
package com.valviro.ljh.bean;

public class ReleaseLimitBean {

    /**
     * num : 3
     * cnt : 3
     * limit : 1
     */

    public String num;
    public String cnt;
    public String limit;

    public String getCnt() {
        return cnt;
    }

    public String getLimit() {
        return limit;
    }

    public String getNum() {
        return num;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
