/*
 * Holds ad popup settings as three raw strings: whether to pop up, the popup URL and a type.
 * Nothing here parses them, so callers interpret the values.
 */
package com.valviro.ljh.bean;

/**
 * Desc:  广告Bean
 */
public class LjhAdBean {
    public String is_pop;
    public String pop_url;
    public String type;

    public String getIs_pop() {
        return is_pop;
    }

    public String getPop_url() {
        return pop_url;
    }

    public String getType() {
        return type;
    }

    public void setIs_pop(String is_pop) {
        this.is_pop = is_pop;
    }

    public void setPop_url(String pop_url) {
        this.pop_url = pop_url;
    }

    public void setType(String type) {
        this.type = type;
    }
}
