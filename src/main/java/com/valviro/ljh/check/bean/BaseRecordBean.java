/*
 * Holds one page of check records from the server: paging values kept as strings and the page's
 * list of CheckRecordBean items. Nothing here converts the strings to numbers, so callers that
 * compare pages must parse them and handle null.
 */
package com.valviro.ljh.check.bean;

import java.util.List;

public class BaseRecordBean {

    public String currPage;
    public String pageSize;
    public String totalPage;
    public String totalCount;
    /**
     * Records on this page; nothing here creates the list, so it may be null.
     */
    public List<CheckRecordBean> list;

    public String getCurrPage() {
        return currPage;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<CheckRecordBean> getList() {
        return list;
    }

    public void setList(List<CheckRecordBean> list) {
        this.list = list;
    }
}
