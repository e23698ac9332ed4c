/*
 * One configurable function entry: title, icon and background image addresses, an Android target,
 * a jump mode and URL, login and location flags, a mini-program flag and an id. Every flag is
 * text, such as needLogin "0" in the sample, so checks must compare strings. The bean only stores
 * values and does not itself choose between androidUrl and jumpUrl.
 */
package com.valviro.ljh.bean;

public class FuncBean {

    /**
     * androidUrl : yuncai
     * jumpWay : 1
     * jumpUrl : http://www.baidu.com
     * title : 云采
     * needLogin : 0
     * show_location : 0
     * wapplet : 1
     */

    public String androidUrl;
    /**
     * imgUrl, id and bgUrl are not in the sample reply and stay null until set.
     */
    public String imgUrl;
    public String jumpWay;
    public String jumpUrl;
    public String title;
    public String needLogin;
    public String show_location;
    public String wapplet;
    public String id;
    public String bgUrl;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getBgUrl() {
        return bgUrl;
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

    public String getNeedLogin() {
        return needLogin;
    }

    public String getShow_location() {
        return show_location;
    }

    public String getTitle() {
        return title;
    }

    public String getWapplet() {
        return wapplet;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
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

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public void setShow_location(String show_location) {
        this.show_location = show_location;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWapplet(String wapplet) {
        this.wapplet = wapplet;
    }
}
