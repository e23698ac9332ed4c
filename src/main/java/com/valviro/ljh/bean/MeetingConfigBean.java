/*
 * Holds an activity's banner image and the price of joining, both as strings; the price is never
 * parsed here.
 */
package com.valviro.ljh.bean;

/**
 * 活动的Bean
 */
public class MeetingConfigBean {
    public String banner;   //  banner的图片
    public String price;    //  参加活动的金额

    public String getBanner() {
        return banner;
    }

    public String getPrice() {
        return price;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
