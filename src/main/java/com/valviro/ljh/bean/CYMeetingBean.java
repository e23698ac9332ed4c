/*
 * Holds a meeting payment configuration: the list of selectable packages and a discount flag, plus
 * a local selection flag on each package. The discount flag is a String, so callers compare text
 * such as "true" instead of reading a boolean.
 */
package com.valviro.ljh.bean;

import java.util.List;

/**
 * 会议支付配置：conferences 可选会议套餐，is_has_agent_discount 是否有代理优惠 "true"/"false"
 */
public class CYMeetingBean {

    public List<ConferencesItem> conferences;
    /**
     * Textual flag; a null value equals neither "true" nor "false".
     */
    public String is_has_agent_discount;

    public List<ConferencesItem> getConferences() {
        return conferences;
    }

    public String getIs_has_agent_discount() {
        return is_has_agent_discount;
    }

    public void setConferences(List<ConferencesItem> conferences) {
        this.conferences = conferences;
    }

    public void setIs_has_agent_discount(String is_has_agent_discount) {
        this.is_has_agent_discount = is_has_agent_discount;
    }

    /**
     * id : 套餐Id
     * name : 套餐名称
     * desc : 套餐说明
     * user_price : 当前用户价格
     * isSelect : 是否选中（本地）
     */
    public static class ConferencesItem {

        public String id;
        public String name;
        public String desc;
        /**
         * Price is kept as text exactly as received; no unit or format is enforced here.
         */
        public String user_price;
        /**
         * Local selection state, false by default; it is set only through setSelect or the field.
         */
        public boolean isSelect;

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUser_price() {
            return user_price;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setUser_price(String user_price) {
            this.user_price = user_price;
        }
    }
}
