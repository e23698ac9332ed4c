/*
 * Holds the data for buying a membership: a list of plans (the nested static VipConfig class), a
 * list of purchase-rule lines and a support phone number. The lists are returned and stored by
 * reference, and either one is null if it was never set.
 */
package com.valviro.ljh.bean;

import java.util.List;

/**
 * 开通会员信息：configs 会员套餐，pay_rule 购买说明，customer_mobile 客服电话
 */
public class VipInfoBean {

    public List<VipConfig> configs;
    /**
     * Each string is one rule line, kept in list order.
     */
    public List<String> pay_rule;
    public String customer_mobile;

    public List<VipConfig> getConfigs() {
        return configs;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public List<String> getPay_rule() {
        return pay_rule;
    }

    public void setConfigs(List<VipConfig> configs) {
        this.configs = configs;
    }

    public void setCustomer_mobile(String customer_mobile) {
        this.customer_mobile = customer_mobile;
    }

    public void setPay_rule(List<String> pay_rule) {
        this.pay_rule = pay_rule;
    }

    /**
     * id : 套餐Id
     * price : 价格
     * unit_title : 套餐名称
     * desc : 套餐说明
     * is_activity : 是否活动套餐 0-否 1-是
     */
    public static class VipConfig {

        public String id;
        /**
         * The price is a String; parse it before any arithmetic and handle null or bad text.
         */
        public String price;
        public String unit_title;
        public String desc;
        /**
         * "1" marks an activity plan and "0" a normal one; because the value is text, null matches
         * neither.
         */
        public String is_activity;

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getIs_activity() {
            return is_activity;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit_title() {
            return unit_title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_activity(String is_activity) {
            this.is_activity = is_activity;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUnit_title(String unit_title) {
            this.unit_title = unit_title;
        }
    }
}
