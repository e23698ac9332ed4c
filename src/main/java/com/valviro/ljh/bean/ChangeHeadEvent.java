/*
 * Event carrying one flag that tells subscribers whether the head image changed; defaults to
 * false.
 */
package com.valviro.ljh.bean;

public class ChangeHeadEvent {
    public boolean isChange;

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
