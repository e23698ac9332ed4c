/*
 * One commission income entry: phone, profit and order amounts in yuan, and income time. Unlike
 * the plain beans, two getters transform their field on read, while the public fields still hold
 * the raw values.
 */
package com.valviro.ljh.bean;

import android.text.TextUtils;

import app.util.AppUtils;
import app.util.DateUtils;

public class CommissionBean {

    /**
     * mobile : 手机号
     * commission : 利润，单位：元
     * create_time : 收入时间
     * order_price : 订单金额
     */

    public String mobile;
    public String commission;
    public String create_time;
    public String order_price;

    public String getCommission() {
        return commission;
    }

    public String getCreate_time() {
        // Multiplies the parsed value by 1000 before formatting, so a stored 1553670629 is passed
        // to DateUtils as 1553670629000; the raw value is reachable only through the public field.
        return DateUtils.getInstance().formatTime(AppUtils.toLong(create_time) * 1000L);
    }

    public String getMobile() {
        // TextUtils.isEmpty is true for both null and "", so this getter never returns null.
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        return mobile;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }
}
