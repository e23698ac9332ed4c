/*
 * Holds one district, with the did id and the dname name as text, plus a local selection flag.
 */
package com.valviro.ljh.bean;

public class DistrictBean {

    /**
     * did : 130683
     * dname : 安新县
     */

    public String did;
    public String dname;
    /**
     * Local selection flag, false until setSelected is called.
     */
    public boolean isSelected;

    public String getDid() {
        return did;
    }

    public String getDname() {
        return dname;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
