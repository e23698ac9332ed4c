/*
 * Holds one push message. type is a String code that decides how the message is shown, so handlers
 * compare text such as "1" or "4" rather than numbers.
 */
package com.valviro.ljh.bean;

/**
 * 推送消息：type 消息类型（"1" 弹窗图片，"2"/"3" 文字消息，"4" 公告），id 公告Id，title 标题，content 内容，icon 图片，url 链接
 */
public class PushMsgBean {

    /**
     * Compared as text; a null or unlisted type matches none of the listed codes.
     */
    public String type;
    public String id;
    public String title;
    public String content;
    public String icon;
    public String url;

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
