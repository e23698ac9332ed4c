/*
 * Holds one public id string, readable directly or through its getter and setter.
 */
package com.valviro.ljh.bean;

/**
 * Desc:  信息置顶成功事件
 */
public class SetTopEvent {

    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
