/*
 * Event that carries the id of a deleted post and whether the deletion succeeded; isSuccess
 * defaults to false.
 */
package com.valviro.ljh.bean;

/**
 * Desc:  删除信息（帖子）事件
 */
public class DeleteEvent {

    public String id;
    public boolean isSuccess;

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
