/*
 * Holds one report group: an icon as an int, a title, and a list of SecondQuoteBean rows. It has
 * only accessors.
 */
package com.valviro.ljh.bean;

import java.util.List;

public class RecycleReportBean {
    /**
     * An int, unlike the other fields, so it cannot hold text from the server.
     */
    public int icon;
    public String title;
    public List<SecondQuoteBean> list;

    public int getIcon() {
        return icon;
    }

    public List<SecondQuoteBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setList(List<SecondQuoteBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
