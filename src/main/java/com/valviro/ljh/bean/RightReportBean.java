/*
 * Models a three-level member quotation tree. A report with a type name holds categories, and each
 * category holds quotes. Each quote carries a title, a logo, a key and an image URL. Every list
 * stays null until it is set, so callers check before iterating.
 */
package com.valviro.ljh.bean;

import java.util.List;

/**
 * 会员权益报价单：type_name 报价类型（二手 / 新机回收 / 新机批发），categories 分类
 */
public class RightReportBean {

    public String type_name;
    /**
     * Null until set, so a missing list differs from an empty one.
     */
    public List<RightRecycleReportBean> categories;

    public List<RightRecycleReportBean> getCategories() {
        return categories;
    }

    public String getType_name() {
        return type_name;
    }

    public void setCategories(List<RightRecycleReportBean> categories) {
        this.categories = categories;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * 报价分类：cate_name 分类名，quotes 分类下的报价单
     */
    public static class RightRecycleReportBean {

        public String cate_name;
        /**
         * Quotes under this category; null until set.
         */
        public List<RightRecycleSecondQuoteBean> quotes;

        public String getCate_name() {
            return cate_name;
        }

        public List<RightRecycleSecondQuoteBean> getQuotes() {
            return quotes;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public void setQuotes(List<RightRecycleSecondQuoteBean> quotes) {
            this.quotes = quotes;
        }

        /**
         * 报价单：quote_title 标题，quote_logo 图标地址，quote_key 报价编号，quotation_url 报价图片地址（查看时填入）
         */
        public static class RightRecycleSecondQuoteBean {

            public String quote_title;
            public String quote_logo;
            /**
             * Identifies the quotation, and pairs with SecondQuoteBean.urlIndex, which that class
             * documents as quote_key.
             */
            public String quote_key;
            /**
             * Null until setQuotation_url fills in the image address when the quote is viewed.
             */
            public String quotation_url;

            public String getQuotation_url() {
                return quotation_url;
            }

            public String getQuote_key() {
                return quote_key;
            }

            public String getQuote_logo() {
                return quote_logo;
            }

            public String getQuote_title() {
                return quote_title;
            }

            public void setQuotation_url(String quotation_url) {
                this.quotation_url = quotation_url;
            }

            public void setQuote_key(String quote_key) {
                this.quote_key = quote_key;
            }

            public void setQuote_logo(String quote_logo) {
                this.quote_logo = quote_logo;
            }

            public void setQuote_title(String quote_title) {
                this.quote_title = quote_title;
            }
        }
    }
}
