/*
 * Carries one delivery address as text fields (recipient, phone, community, detail line, region
 * ids and a default flag) and moves it between Android components through Parcel. The Parcel
 * constructor and writeToParcel handle all ten fields in one shared order, and CREATOR is how
 * Android rebuilds an instance from a Parcel.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址相关
 */
public class AddressBean implements Parcelable {

    /**
     * Android finds this by name during unparceling, so its name and its public static final
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        /**
         * 开辟空间
         */
        @Override
        public AddressBean[] newArray(int size) {
            // The typed array this returns has all of its slots set to null.
            return new AddressBean[size];
        }
    };

    public String addr;//地址详细信息

    public String addrno;//用户收货地址流水

    /**
     * cid, did and pid are ids kept as text, so leading zeros stay as written because nothing here
     * converts them to numbers.
     */
    public String cid;//城市ID

    /**
     * This flag is text, not a boolean, so callers have to compare its string value rather than
     * test it directly.
     */
    public String defaultaddr;//是否默认地址

    public String did;//地区ID

    public String mobileno;//联系方式

    public String pid;//省份ID

    public String recipients;//收货人

    public String residence;//小区名

    public String userseq;//用户ID

    public String getAddr() {
        return addr;
    }

    public String getAddrno() {
        return addrno;
    }

    public String getCid() {
        return cid;
    }

    public String getDefaultaddr() {
        return defaultaddr;
    }

    public String getDid() {
        return did;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getPid() {
        return pid;
    }

    public String getRecipients() {
        return recipients;
    }

    public String getResidence() {
        return residence;
    }

    public String getUserseq() {
        return userseq;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddrno(String addrno) {
        this.addrno = addrno;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDefaultaddr(String defaultaddr) {
        this.defaultaddr = defaultaddr;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setUserseq(String userseq) {
        this.userseq = userseq;
    }

    /**
     * Reads ten strings in the same order writeToParcel writes them, from addrno through cid. That
     * order matches neither the declaration order nor alphabetical order, so a new field has to go
     * in at the same position on both sides.
     */
    public AddressBean(Parcel source) {
        addrno = source.readString();
        userseq = source.readString();
        recipients = source.readString();
        residence = source.readString();
        addr = source.readString();
        mobileno = source.readString();
        defaultaddr = source.readString();
        pid = source.readString();
        did = source.readString();
        cid = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(addrno);
        dest.writeString(userseq);
        dest.writeString(recipients);
        dest.writeString(residence);
        dest.writeString(addr);
        dest.writeString(mobileno);
        dest.writeString(defaultaddr);
        dest.writeString(pid);
        dest.writeString(did);
        dest.writeString(cid);

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
