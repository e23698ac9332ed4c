/*
 * Stores a record with content, an image URL, a type, ids and a creation time, plus a list of
 * ArticleBean items. Because it extends LitePal's DataSupport, LitePal can save and query
 * instances as database rows. The accessors only read and write the public fields.
 */
package com.valviro.ljh.bean;

import java.util.List;

import org.litepal.crud.DataSupport;

public class RecordBean extends DataSupport {
    public String reContent;
    public String reImgUrl;
    public String reType;
    public String reId;
    public String reUserId;
    /**
     * A string, not a number or date type, so ordering by it compares text.
     */
    public String createTime;
    /**
     * Set and read only through its own accessors, like the other fields.
     */
    public String instructionCode;
    /**
     * LitePal uses a field named id as the row's primary key, so it is normally assigned on save
     * rather than set by hand.
     */
    public int id;
    /**
     * A list of other beans rather than a column value. How it is stored depends on how
     * ArticleBean is mapped.
     */
    public List<ArticleBean> articles;

    public void setReContent(String reContent) {
        this.reContent = reContent;
    }

    public void setReImgUrl(String reImgUrl) {
        this.reImgUrl = reImgUrl;
    }

    public void setReType(String reType) {
        this.reType = reType;
    }

    public void setReId(String reId) {
        this.reId = reId;
    }

    public void setReUserId(String reUserId) {
        this.reUserId = reUserId;
    }

    public String getReContent() {

        return reContent;
    }

    public String getReImgUrl() {
        return reImgUrl;
    }

    public String getReType() {
        return reType;
    }

    public String getReId() {
        return reId;
    }

    public String getReUserId() {
        return reUserId;
    }

    public void setInstructionCode(String instructionCode) {
        this.instructionCode = instructionCode;
    }

    public String getInstructionCode() {

        return instructionCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setArticles(List<ArticleBean> articles) {
        this.articles = articles;
    }

    public List<ArticleBean> getArticles() {
        return articles;
    }
}
