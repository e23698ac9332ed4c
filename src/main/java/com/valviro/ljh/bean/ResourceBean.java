/*
 * Carries one listing record from server JSON and lets it move between Android components as a
 * Parcelable. Every scalar field is kept as a String, including numeric-looking ones such as
 * createtime and ord, so callers parse them themselves. equals treats two beans as the same when
 * their trimmed ids match, which lets List.contains, indexOf and remove find a record by id
 * whatever its other fields hold. The Parcel constructor and writeToParcel handle all fields in
 * one fixed order, and CREATOR rebuilds instances from that stream.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import java.util.List;

public class ResourceBean implements Parcelable {

    /**
     * id : 8a8ad1a65beae936015c29d17b540003
     * userseq : 8a8a99ab59d320130159a3e5e0230425
     * head :
     * nickname : p
     * residence : 黑龙江
     * content : 废纸废纸废纸废纸废纸废纸废纸废纸
     * browsecount :
     * createtime : 1497247481
     * attachments : []
     * lastPublishTag :
     * ord : 4.38187974E8
     * reason :
     * categoryId : 222e4e407158ae2a017158ae2a880000
     * productId : 8a8a99ab59c694670159bc963c2c2afe
     * volumeId :
     * price :
     * num :
     * company :
     * categoryName : 分类
     * proName : 品名
     * val :
     * mobileno :
     * btype : 10
     * status : 优质
     * updatetime :
     * ftype : 2
     * isCollect : 0
     * hasTop : 2
     * isSecured : 0
     * isAgent : 0
     */

    public String id;
    /**
     * In the sample this is a 32-character identifier string of the same form as id.
     */
    public String userseq;
    public String head;
    public String nickname;
    public String residence;
    public String content;
    public String browsecount;
    /**
     * A numeric string such as 1497247481 in the sample. No getter here converts it, so callers
     * parse it themselves.
     */
    public String createtime;
    public String lastPublishTag;
    /**
     * Arrives in exponent notation in the sample (4.38187974E8), so Long.parseLong would throw on
     * it. Double.parseDouble reads it as 438187974.0.
     */
    public String ord;
    public String reason;
    public String categoryId;
    public String productId;
    public String volumeId;
    /**
     * price and num are empty in the sample, so parsing them needs an empty-string check first.
     */
    public String price;
    public String num;
    public String company;
    public String categoryName;
    public String proName;
    public String val;
    public String mobileno;
    /**
     * btype, ftype, isCollect, hasTop, isSecured and isAgent hold short numeric codes as strings
     * (10, 2, 0, 2, 0 and 0 in the sample). Compare them with equals, for example
     * "0".equals(isCollect), never with ==.
     */
    public String btype;
    /**
     * In the sample this holds display text rather than a numeric code, unlike the flag fields
     * around it.
     */
    public String status;
    public String updatetime;
    public String ftype;
    public String isCollect;
    public String hasTop;
    public String isSecured;
    public String isAgent;
    /**
     * The only list field. In the parcel it sits right after createtime, so its read and write
     * must stay at that position.
     */
    public List<ImgBean> attachments;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ResourceBean) {
            ResourceBean bean = (ResourceBean) obj;
            return AppUtils.trimSafe(this.id).equals(AppUtils.trimSafe(bean.getId()));
        }
        return false;
    }

    public List<ImgBean> getAttachments() {
        return attachments;
    }

    public String getBrowsecount() {
        return browsecount;
    }

    public String getBtype() {
        return btype;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCompany() {
        return company;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getFtype() {
        return ftype;
    }

    public String getHasTop() {
        return hasTop;
    }

    public String getHead() {
        return head;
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

    public String getLastPublishTag() {
        return lastPublishTag;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNum() {
        return num;
    }

    public String getOrd() {
        return ord;
    }

    public String getPrice() {
        return price;
    }

    public String getProName() {
        return proName;
    }

    public String getProductId() {
        return productId;
    }

    public String getReason() {
        return reason;
    }

    public String getResidence() {
        return residence;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUserseq() {
        return userseq;
    }

    public String getVal() {
        return val;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public void setAttachments(List<ImgBean> attachments) {
        this.attachments = attachments;
    }

    public void setBrowsecount(String browsecount) {
        this.browsecount = browsecount;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public void setHasTop(String hasTop) {
        this.hasTop = hasTop;
    }

    public void setHead(String head) {
        this.head = head;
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

    public void setLastPublishTag(String lastPublishTag) {
        this.lastPublishTag = lastPublishTag;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserseq(String userseq) {
        this.userseq = userseq;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel stores no field
     * names, so one mismatch would shift every later value into the wrong field. Adding a field
     * means inserting its read here and its write below at the same position.
     */
    public ResourceBean(Parcel in) {
        id = in.readString();
        userseq = in.readString();
        head = in.readString();
        nickname = in.readString();
        residence = in.readString();
        content = in.readString();
        browsecount = in.readString();
        createtime = in.readString();
        // Pairs with writeTypedList in writeToParcel and rebuilds each element through
        // ImgBean.CREATOR.
        attachments = in.createTypedArrayList(ImgBean.CREATOR);
        lastPublishTag = in.readString();
        ord = in.readString();
        reason = in.readString();
        categoryId = in.readString();
        productId = in.readString();
        volumeId = in.readString();
        price = in.readString();
        num = in.readString();
        company = in.readString();
        categoryName = in.readString();
        proName = in.readString();
        val = in.readString();
        mobileno = in.readString();
        btype = in.readString();
        status = in.readString();
        updatetime = in.readString();
        ftype = in.readString();
        isCollect = in.readString();
        hasTop = in.readString();
        isSecured = in.readString();
        isAgent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userseq);
        dest.writeString(head);
        dest.writeString(nickname);
        dest.writeString(residence);
        dest.writeString(content);
        dest.writeString(browsecount);
        dest.writeString(createtime);
        // Must stay ninth, right after createtime, to match createTypedArrayList in the Parcel
        // constructor.
        dest.writeTypedList(attachments);
        dest.writeString(lastPublishTag);
        dest.writeString(ord);
        dest.writeString(reason);
        dest.writeString(categoryId);
        dest.writeString(productId);
        dest.writeString(volumeId);
        dest.writeString(price);
        dest.writeString(num);
        dest.writeString(company);
        dest.writeString(categoryName);
        dest.writeString(proName);
        dest.writeString(val);
        dest.writeString(mobileno);
        dest.writeString(btype);
        dest.writeString(status);
        dest.writeString(updatetime);
        dest.writeString(ftype);
        dest.writeString(isCollect);
        dest.writeString(hasTop);
        dest.writeString(isSecured);
        dest.writeString(isAgent);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The Parcelable contract requires a public static final field named CREATOR, which Parcel
     * uses to rebuild ResourceBean objects and arrays of them.
     */
    public static final Creator<ResourceBean> CREATOR = new Creator<ResourceBean>() {
        @Override
        public ResourceBean createFromParcel(Parcel in) {
            return new ResourceBean(in);
        }

        @Override
        public ResourceBean[] newArray(int size) {
            return new ResourceBean[size];
        }
    };
}
