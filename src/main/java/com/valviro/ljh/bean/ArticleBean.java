/*
 * Plain holder for a recommended article in a query record. Its public fields are mirrored by
 * getters and setters.
 */
package com.valviro.ljh.bean;

/**
 * 查询记录里的推荐文章：title 标题，imgUrl 图片，url 文章链接
 */
public class ArticleBean {

    public String title;
    public String imgUrl;
    public String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
