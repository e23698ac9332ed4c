/*
 * Holds a locally defined quotation entry. Unlike RightRecycleSecondQuoteBean, its icon is an int
 * drawable resource id rather than a URL, and urlIndex plays the role of quote_key.
 */
package com.valviro.ljh.bean;

/**
 * 报价单入口（本地数据）：标题、图标、报价编号，查看时填入报价图片地址
 */
public class SecondQuoteBean {

    public String title;
    public int icon;// 图标资源 id
    public String urlIndex;// 报价编号（quote_key）
    /**
     * Null until it is filled in when the quote is viewed.
     */
    public String quotation_url;// 报价图片地址

    public int getIcon() {
        return icon;
    }

    public String getQuotation_url() {
        return quotation_url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlIndex() {
        return urlIndex;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setQuotation_url(String quotation_url) {
        this.quotation_url = quotation_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlIndex(String urlIndex) {
        this.urlIndex = urlIndex;
    }
}
