/*
 * Holds the signed-in user's profile as nine strings and extends LitePal's DataSupport, so an
 * instance maps to a row in a local table and can be saved or queried through the inherited
 * methods. Every value, the 0/1 flags included, is a String, so checks on them must compare text.
 */
package com.valviro.ljh.bean;

import org.litepal.crud.DataSupport;

/**
 * 登录用户信息，用 LitePal 保存在本地（AppUtils.findUser 读取）
 */
public class UserInfoBean extends DataSupport {

    /**
     * userId : 用户Id
     * token : 登录凭证
     * mobile : 手机号
     * nickname : 昵称
     * head : 头像
     * qrcode : 个人二维码图片地址
     * weixinOpenid : 绑定的微信 openid
     * certify : 是否认证 0-否 1-是
     * white : 是否白名单 0-否 1-是
     */

    public String userId;
    /**
     * The token is stored next to the profile, so saving this row also keeps the credential on the
     * device.
     */
    public String token;
    public String mobile;
    public String nickname;
    public String head;
    public String qrcode;
    public String weixinOpenid;
    /**
     * Held as the text "0" or "1"; null matches neither, so a test for equality with "1" treats a
     * missing flag as not certified.
     */
    public String certify;
    /**
     * Uses the same 0/1 text rule as certify.
     */
    public String white;

    public String getCertify() {
        return certify;
    }

    public String getHead() {
        return head;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getWeixinOpenid() {
        return weixinOpenid;
    }

    public String getWhite() {
        return white;
    }

    public void setCertify(String certify) {
        this.certify = certify;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeixinOpenid(String weixinOpenid) {
        this.weixinOpenid = weixinOpenid;
    }

    public void setWhite(String white) {
        this.white = white;
    }
}
