/*
 * Generic page wrapper for list replies: paging counters plus one page of items of type T. The
 * counters stay strings, so callers must parse them before page arithmetic; in the sample, 78
 * items at 10 per page give 8 pages, starting at page 1.
 */
package com.valviro.ljh.bean;

import java.util.List;

public class BaseResultBean<T> {
    /**
     * totalCount : 78
     * pageSize : 10
     * totalPage : 8
     * currPage : 1
     * list : []
     */

    public String totalCount;
    public String pageSize;
    public String totalPage;
    public String currPage;
    /**
     * Starts null until set; the getter hands back the same list object, so changes through it
     * alter this bean.
     */
    public List<T> list;

    public String getCurrPage() {
        return currPage;
    }

    public List<T> getList() {
        return list;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}
