/*
 * Holds a query request, with a command code and the content to query, both as text.
 */
package com.valviro.ljh.bean;

/**
 * 查询请求：code 查询指令，content 查询内容（IMEI / 序列号）
 */
public class QueryBean {

    public String code;
    public String content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
