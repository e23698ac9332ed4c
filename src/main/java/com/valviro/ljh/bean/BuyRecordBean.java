/*
 * One purchase record with price, creation time and item title, all strings. create_time is
 * returned exactly as received, without the formatting CommissionBean applies to its own
 * create_time, and price must be parsed before arithmetic.
 */
package com.valviro.ljh.bean;

public class BuyRecordBean {


    /**
     * price : 99
     * create_time : 1553670629
     * unit_title : 恳求提供者密文传输
     */

    public String price;
    public String create_time;
    public String unit_title;

    public String getCreate_time() {
        return create_time;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit_title() {
        return unit_title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnit_title(String unit_title) {
        this.unit_title = unit_title;
    }
}
