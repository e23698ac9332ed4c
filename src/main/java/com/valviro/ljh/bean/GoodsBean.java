/*
 * Carries one recommended resource listing between Android components by flattening it into a
 * Parcel and rebuilding it through CREATOR. The Parcel constructor and writeToParcel must handle
 * all sixteen fields in the same order, with attachments read and written as a typed list of
 * ImgBean in twelfth place. Equality looks only at the id, so two listings with the same id
 * compare equal whatever their other fields hold. Amounts, counts and times are all kept as
 * strings, so any parsing is left to callers.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import java.util.List;

/**
 * Desc:  推荐资源Bean
 */
public class GoodsBean implements Parcelable {
    public String id;//资源ID
    public String sellUserId;
    public String amount;//金额 单位分
    public String des;//描述
    public String createTime;//发布时间，时间戳
    public String browsecount;//浏览量
    public String amountStr;//格式化之后的金额
    public String nickname;
    public String mobileno;
    public String head;
    public String company;
    /**
     * Parcelled as a typed list. A null list is written as a marker and comes back as null rather
     * than as an empty list, so readers must check for null.
     */
    public List<ImgBean> attachments;
    public String lastPublishTag;
    public String pname;
    public String cname;
    public String dname;


    /**
     * Rebuilds a listing by reading values in exactly the order writeToParcel wrote them. A Parcel
     * carries no field names, so adding or moving a field on only one side shifts every later
     * value into the wrong field.
     */
    public GoodsBean(Parcel in) {
        id = in.readString();
        sellUserId = in.readString();
        amount = in.readString();
        des = in.readString();
        createTime = in.readString();
        browsecount = in.readString();
        amountStr = in.readString();
        nickname = in.readString();
        mobileno = in.readString();
        head = in.readString();
        company = in.readString();
        // Each attachment is rebuilt by ImgBean.CREATOR, so this depends on ImgBean reading its
        // two strings back in the order it writes them.
        attachments = in.createTypedArrayList(ImgBean.CREATOR);
        lastPublishTag=in.readString();
        pname=in.readString();
        cname=in.readString();
        dname=in.readString();

    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling a GoodsBean.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * typed array.
     */
    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel in) {
            return new GoodsBean(in);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };

    /**
     * Two listings are equal when their ids match after both pass through AppUtils.trimSafe; every
     * other field is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument goes to the else branch and returns
        // false.
        if (obj instanceof GoodsBean){
            GoodsBean resource = (GoodsBean) obj;
            return AppUtils.trimSafe(id).equals(AppUtils.trimSafe(resource.getId()));
        }else {
            return false;
        }
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public List<ImgBean> getAttachments() {
        return attachments;
    }

    public String getBrowsecount() {
        return browsecount;
    }

    public String getCname() {
        return cname;
    }

    public String getCompany() {
        return company;
    }


    public String getCreateTime() {
        return createTime;
    }

    public String getDes() {
        return des;
    }

    public String getDname() {
        return dname;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public String getLastPublishTag() {
        return lastPublishTag;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPname() {
        return pname;
    }

    public String getSellUserId() {
        return sellUserId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public void setAttachments(List<ImgBean> attachments) {
        this.attachments = attachments;
    }

    public void setBrowsecount(String browsecount) {
        this.browsecount = browsecount;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastPublishTag(String lastPublishTag) {
        this.lastPublishTag = lastPublishTag;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setSellUserId(String sellUserId) {
        this.sellUserId = sellUserId;
    }



    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them back; the flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(sellUserId);
        parcel.writeString(amount);
        parcel.writeString(des);
        parcel.writeString(createTime);
        parcel.writeString(browsecount);
        parcel.writeString(amountStr);
        parcel.writeString(nickname);
        parcel.writeString(mobileno);
        parcel.writeString(head);
        parcel.writeString(company);
        // writeTypedList writes the element count and then each ImgBean through its own
        // writeToParcel, which matches createTypedArrayList on the read side.
        parcel.writeTypedList(attachments);
        parcel.writeString(lastPublishTag);
        parcel.writeString(pname);
        parcel.writeString(cname);
        parcel.writeString(dname);
    }
}
