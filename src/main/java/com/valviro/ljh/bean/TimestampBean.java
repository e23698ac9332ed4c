/*
 * Holds the reply about viewing a quotation as two strings; is_see is a String and not a boolean,
 * so a check must compare its text, and null matches neither "true" nor "false".
 */
package com.valviro.ljh.bean;

/**
 * 查看报价单返回：is_see 是否可查看 "true"/"false"，quotation_url 报价图片地址
 */
public class TimestampBean {

    public String is_see;
    public String quotation_url;

    public String getIs_see() {
        return is_see;
    }

    public String getQuotation_url() {
        return quotation_url;
    }

    public void setIs_see(String is_see) {
        this.is_see = is_see;
    }

    public void setQuotation_url(String quotation_url) {
        this.quotation_url = quotation_url;
    }
}
