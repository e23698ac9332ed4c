/*
 * Profile of a user as the app stores it: ids, names, avatar, company and address, province, city
 * and district ids, level text, background images, business photo, phone, agent and secured-seller
 * fees and flags, and certification and collection flags. Extending LitePal's DataSupport lets it
 * be saved to and read from the local database. Flags are "0" or "1" text rather than booleans,
 * and fee amounts are strings that must be parsed before arithmetic.
 */
package com.valviro.ljh.bean;

import java.util.List;

import org.litepal.crud.DataSupport;

public class GkUserInfoBean extends DataSupport {

    /**
     * userId : 用户Id
     * username : 用户名
     * nickname : 手机昵称
     * weixinNickname : 微信昵称
     * head : 手机头像
     * company : 公司名称
     * cid : 所在市ID
     * did : 所在县（区）ID
     * pid : 所在省ID
     * addr : 所在公司地址
     * residence : kodo等级，汉字
     * iconImages : [0-3]，背景图
     * businessphoto : 商家图片
     * mobileno : 手机号
     * agentamount : 代理费用
     * securedamount : 安全卖保证金
     * isSecured : 是否购买安全成为安全卖 0-否 1-是
     * isAgent : 是否成为代理 0-否 1-是
     * certify : 是否认证 0-否 1-是
     * isCollect : 是否收藏
     */

    public String userId;
    public String username;
    public String nickname;
    public String weixinNickname;
    public String head;
    public String company;
    /**
     * Only region ids are stored here, unlike AuthInfoHistoryBean, which keeps an id and name pair
     * for each level.
     */
    public String cid;
    public String did;
    public String pid;
    public String addr;
    /**
     * The level is Chinese text, not a number, so ordering users by level needs a mapping this
     * bean does not supply.
     */
    public String residence;
    /**
     * Starts null until set; the getter returns the same list object, so changes through it alter
     * this bean.
     */
    public List<String> iconImages;
    public String businessphoto;
    public String mobileno;
    public String agentamount;
    public String securedamount;
    /**
     * Compared as the text "0" or "1", like isAgent and certify below.
     */
    public String isSecured;
    public String isAgent;
    public String certify;
    public String isCollect;//是否已收藏该用户 0,否，1是

    public String getAddr() {
        return addr;
    }

    public String getAgentamount() {
        return agentamount;
    }

    public String getBusinessphoto() {
        return businessphoto;
    }

    public String getCertify() {
        return certify;
    }

    public String getCid() {
        return cid;
    }

    public String getCompany() {
        return company;
    }

    public String getDid() {
        return did;
    }

    public String getHead() {
        return head;
    }

    public List<String> getIconImages() {
        return iconImages;
    }

    public String getIsAgent() {
        return isAgent;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsSecured() {
        return isSecured;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPid() {
        return pid;
    }

    public String getResidence() {
        return residence;
    }

    public String getSecuredamount() {
        return securedamount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getWeixinNickname() {
        return weixinNickname;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAgentamount(String agentamount) {
        this.agentamount = agentamount;
    }

    public void setBusinessphoto(String businessphoto) {
        this.businessphoto = businessphoto;
    }

    public void setCertify(String certify) {
        this.certify = certify;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIconImages(List<String> iconImages) {
        this.iconImages = iconImages;
    }

    public void setIsAgent(String isAgent) {
        this.isAgent = isAgent;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsSecured(String isSecured) {
        this.isSecured = isSecured;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setSecuredamount(String securedamount) {
        this.securedamount = securedamount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWeixinNickname(String weixinNickname) {
        this.weixinNickname = weixinNickname;
    }
}
