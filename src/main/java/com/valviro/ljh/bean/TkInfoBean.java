/*
 * Holds one home-page popup ad as eight strings with getters and setters. The class only stores
 * these values and never interprets showRule or jumpWay itself.
 */
package com.valviro.ljh.bean;

/**
 * 首页弹窗广告
 * id : 广告Id
 * imgUrl : 弹窗图片
 * des : 说明
 * showRule : 显示规则 1-同一广告只显示一次 2-同一广告每天显示一次
 * jumpWay : 跳转方式 1-本地页面（androidUrl） 2-H5 页面（jumpUrl） 3-微信小程序（wapplet + jumpUrl）
 * androidUrl : 本地页面，格式 "类名?key=value&key2=value2"
 * jumpUrl : 跳转链接 / 小程序页面路径
 * wapplet : 小程序原始Id
 */
public class TkInfoBean {

    public String id;
    public String imgUrl;
    public String des;
    /**
     * Kept as text; comparing it with "1" or "2" is left to the code that reads it, and any other
     * value passes through unchecked.
     */
    public String showRule;
    /**
     * Which of androidUrl, jumpUrl and wapplet are needed depends on this value, and the ones that
     * are not needed can stay null.
     */
    public String jumpWay;
    /**
     * For example "SomeActivity?a=1&b=2" puts the target name before '?' and key/value pairs after
     * it; nothing in this class splits the string.
     */
    public String androidUrl;
    public String jumpUrl;
    public String wapplet;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getDes() {
        return des;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getJumpWay() {
        return jumpWay;
    }

    public String getShowRule() {
        return showRule;
    }

    public String getWapplet() {
        return wapplet;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setJumpWay(String jumpWay) {
        this.jumpWay = jumpWay;
    }

    public void setShowRule(String showRule) {
        this.showRule = showRule;
    }

    public void setWapplet(String wapplet) {
        this.wapplet = wapplet;
    }
}
