/*
 * Carries a company notice through a Parcel as twelve strings, covering its title, content, share
 * path, image, read and like status, counts and creation time. The Parcel constructor and
 * writeToParcel must keep the same field order, and CREATOR connects them when Android rebuilds
 * the object. Counts and status flags stay as text, so callers parse or compare them.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc:  公司公告的Bean
 */
public class NoticeBean implements Parcelable {

    public String noticeId;
    public String noticeTitle;
    public String noticeContent;
    public String remark;
    public String sharePath;
    /**
     * The read flag and the unread count are both strings, so showing a badge or deciding read
     * state means comparing or parsing their text.
     */
    public String isRead;
    public String noReadNum;
    public String imgUrl;
    /**
     * Like the read flag, the like flag and likeNum are strings that callers compare or parse.
     */
    public String isLike;
    public String likeNum;
    public String readNum;
    public String createTime;

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them. Moving one line
     * here without moving it there would put, for example, the title into noticeId.
     */
    public NoticeBean(Parcel in) {
        noticeId = in.readString();
        noticeTitle = in.readString();
        noticeContent = in.readString();
        remark = in.readString();
        sharePath = in.readString();
        isRead = in.readString();
        noReadNum = in.readString();
        imgUrl = in.readString();
        isLike = in.readString();
        likeNum = in.readString();
        readNum = in.readString();
        createTime = in.readString();
    }

    /**
     * Android finds this public static field by name when unparcelling; createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel in) {
            return new NoticeBean(in);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };

    public String getCreateTime() {
        return createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getNoReadNum() {
        return noReadNum;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setNoReadNum(String noReadNum) {
        this.noReadNum = noReadNum;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the constructor reads them; the flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(noticeId);
        parcel.writeString(noticeTitle);
        parcel.writeString(noticeContent);
        parcel.writeString(remark);
        parcel.writeString(sharePath);
        parcel.writeString(isRead);
        parcel.writeString(noReadNum);
        parcel.writeString(imgUrl);
        parcel.writeString(isLike);
        parcel.writeString(likeNum);
        parcel.writeString(readNum);
        parcel.writeString(createTime);
    }
}
