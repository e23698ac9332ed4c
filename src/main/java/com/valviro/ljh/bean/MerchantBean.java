/*
 * Carries a recommended business-circle merchant through a Parcel. The constructor and
 * writeToParcel handle twenty fields in the same order, with iconImages as a string list in
 * fourteenth place. Accessors exist for most fields, but username, nickname, referee and degrade
 * have none and are reached through the public fields. Money amounts and flags are kept as
 * strings.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Desc:  推荐商圈商家Bean
 */
public class MerchantBean implements Parcelable {
    public String id;
    public String userId;
    public String username;
    public String mobileno;
    public String nickname;
    public String residence;
    public String head;
    public String referee;
    public String businessphoto;
    public String weixinNickname;
    public String company;
    public String addr;
    public String certify;
    /**
     * Parcelled with writeStringList and read back with createStringArrayList. A null list comes
     * back as null rather than as an empty list.
     */
    public List<String> iconImages;
    public String degrade;
    public String isCollect;
    public String agentamount;       //  代理费
    /**
     * Like agentamount, this is a raw string, so any arithmetic on it needs parsing by the caller.
     */
    public String securedamount;     //  保友金额
    public String isSecured;         //  是否确认了保友， 0代表没有确认  1代表确认了
    public String isAgent;           //  是否确认了代理费,  0代表没有确认，1代表确认了

    /**
     * Reads the twenty values in exactly the order writeToParcel writes them. Since the Parcel
     * holds no names, a field added or moved on only one side shifts every later value, for
     * example putting isCollect's text into degrade.
     */
    public MerchantBean(Parcel in) {
        id = in.readString();
        userId = in.readString();
        username = in.readString();
        mobileno = in.readString();
        nickname = in.readString();
        residence = in.readString();
        head = in.readString();
        referee = in.readString();
        businessphoto = in.readString();
        weixinNickname = in.readString();
        company = in.readString();
        addr = in.readString();
        certify = in.readString();
        // The fourteenth value is read as a list, so it must stay at the same position as
        // writeStringList in writeToParcel.
        iconImages = in.createStringArrayList();
        degrade = in.readString();
        isCollect = in.readString();
        agentamount = in.readString();
        securedamount = in.readString();
        isSecured = in.readString();
        isAgent = in.readString();
    }

    /**
     * Android finds this public static field by name when unparcelling. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<MerchantBean> CREATOR = new Creator<MerchantBean>() {
        @Override
        public MerchantBean createFromParcel(Parcel in) {
            return new MerchantBean(in);
        }

        @Override
        public MerchantBean[] newArray(int size) {
            return new MerchantBean[size];
        }
    };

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

    public String getCompany() {
        return company;
    }

    public String getHead() {
        return head;
    }

    public List<String> getIconImages() {
        return iconImages;
    }

    public String getId() {
        return id;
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

    public String getResidence() {
        return residence;
    }

    public String getSecuredamount() {
        return securedamount;
    }

    public String getUserId() {
        return userId;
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

    public void setCompany(String company) {
        this.company = company;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIconImages(List<String> iconImages) {
        this.iconImages = iconImages;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setSecuredamount(String securedamount) {
        this.securedamount = securedamount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeixinNickname(String weixinNickname) {
        this.weixinNickname = weixinNickname;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including those that have no getter, in the order the Parcel constructor
     * reads them; the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(userId);
        parcel.writeString(username);
        parcel.writeString(mobileno);
        parcel.writeString(nickname);
        parcel.writeString(residence);
        parcel.writeString(head);
        parcel.writeString(referee);
        parcel.writeString(businessphoto);
        parcel.writeString(weixinNickname);
        parcel.writeString(company);
        parcel.writeString(addr);
        parcel.writeString(certify);
        // Writes the list size and then each string, which createStringArrayList expects at this
        // same position.
        parcel.writeStringList(iconImages);
        parcel.writeString(degrade);
        parcel.writeString(isCollect);
        parcel.writeString(agentamount);
        parcel.writeString(securedamount);
        parcel.writeString(isSecured);
        // The two confirmation flags come last on both sides, so new fields added after them must
        // also be appended in the constructor.
        parcel.writeString(isAgent);
    }
}
