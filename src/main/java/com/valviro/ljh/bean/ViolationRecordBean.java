/*
 * Holds one violation entry as two strings, its content and creation time; the time stays text, so
 * any code that sorts or formats it must parse it.
 */
package com.valviro.ljh.bean;

/**
 * 违规记录：record 违规内容，createTime 时间
 */
public class ViolationRecordBean {

    public String record;
    public String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getRecord() {
        return record;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
