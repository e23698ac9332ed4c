/*
 * Holds the membership payment options as two lists, month choices and price choices, with each
 * entry a small static nested class of strings. The getters and setters pass the list objects
 * through unchanged, so a caller shares and can change the list stored here.
 */
package com.valviro.ljh.bean;

import java.util.List;

/**
 * 会员支付配置：month_config 可选月数，price_config 可选价格
 */
public class VipConfigBean {

    /**
     * Either list is null if it was never set, so a caller must check before iterating.
     */
    public List<MonthConfig> month_config;
    public List<PriceConfig> price_config;

    public List<MonthConfig> getMonth_config() {
        return month_config;
    }

    public List<PriceConfig> getPrice_config() {
        return price_config;
    }

    public void setMonth_config(List<MonthConfig> month_config) {
        this.month_config = month_config;
    }

    public void setPrice_config(List<PriceConfig> price_config) {
        this.price_config = price_config;
    }

    /**
     * month_num : 月数
     * month_title : 显示文字
     * is_default : 是否默认选中 "true"
     */
    public static class MonthConfig {

        /**
         * The month count is text and must be parsed before any arithmetic.
         */
        public String month_num;
        public String month_title;
        /**
         * Only the exact text "true" marks the default choice; nothing here stops more than one
         * entry from carrying it.
         */
        public String is_default;

        public String getIs_default() {
            return is_default;
        }

        public String getMonth_num() {
            return month_num;
        }

        public String getMonth_title() {
            return month_title;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public void setMonth_num(String month_num) {
            this.month_num = month_num;
        }

        public void setMonth_title(String month_title) {
            this.month_title = month_title;
        }
    }

    /**
     * price : 价格
     * price_title : 显示文字
     * is_default : 是否默认选中 "true"
     */
    public static class PriceConfig {

        /**
         * The price is text; numeric use must parse it and handle null or malformed values.
         */
        public String price;
        public String price_title;
        /**
         * Uses the same "true" text rule as MonthConfig.is_default.
         */
        public String is_default;

        public String getIs_default() {
            return is_default;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_title() {
            return price_title;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_title(String price_title) {
            this.price_title = price_title;
        }
    }
}
