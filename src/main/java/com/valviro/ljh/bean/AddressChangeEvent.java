/*
 * Holds a single isAdd flag, false until set, reachable directly or through accessors.
 */
package com.valviro.ljh.bean;

public class AddressChangeEvent {
    public boolean isAdd;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

}
