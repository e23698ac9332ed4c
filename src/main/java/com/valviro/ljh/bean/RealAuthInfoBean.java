/*
 * Holds a bizNo and a queryStr that the server returns for an identity check. Both are kept as
 * plain strings.
 */
package com.valviro.ljh.bean;

public class RealAuthInfoBean {

    /**
     * bizNo : 2017110655074u6vl5z6n
     * queryStr : getAuth
     */

    public String bizNo;
    public String queryStr;

    public String getBizNo() {
        return bizNo;
    }

    public String getQueryStr() {
        return queryStr;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setQueryStr(String queryStr) {
        this.queryStr = queryStr;
    }
}
