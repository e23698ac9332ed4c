/*
 * Holds a payment order response: order numbers, an Alipay order string and the WeChat Pay request
 * fields. Only appid, orderId, outTradeNo and alipayOrderStr have setters. The WeChat fields are
 * filled by Gson or by direct field access, and are read through getters.
 */
package com.valviro.ljh.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付下单返回：appid（微信支付），orderId / outTradeNo 订单号，alipayOrderStr 支付宝订单串
 */
public class PayInfoBean {

    public String appid;
    public String orderId;
    public String outTradeNo;
    public String alipayOrderStr;
    // 微信支付参数（调起微信支付的 PayReq）
    public String partnerid;
    public String prepayid;
    public String noncestr;
    /**
     * Kept as text exactly as received, not as a number.
     */
    public String timestamp;
    /**
     * package is a Java keyword, so SerializedName maps the JSON key package onto packageValue.
     */
    @SerializedName("package")
    public String packageValue;
    public String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getAlipayOrderStr() {
        return alipayOrderStr;
    }

    public String getAppid() {
        return appid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setAlipayOrderStr(String alipayOrderStr) {
        this.alipayOrderStr = alipayOrderStr;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
