/*
 * Holds one hot search keyword.
 */
package com.valviro.ljh.bean;

/**
 * 热门搜索关键字
 */
public class HotKeywordBean {

    public String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
