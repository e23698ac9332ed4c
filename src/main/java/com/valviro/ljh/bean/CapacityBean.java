/*
 * Holds one capacity option, with its id and display value, plus a local isSelected flag that
 * defaults to false.
 */
package com.valviro.ljh.bean;

/**
 * 容量（内存规格）
 */
public class CapacityBean {

    public String id;
    public String val;
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public String getVal() {
        return val;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
