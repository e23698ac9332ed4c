/*
 * Holds the reply text of a query.
 */
package com.valviro.ljh.bean;

/**
 * 查询结果：content 回复内容
 */
public class QueryResultBean {

    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
