/*
 * Holds one province from server data: its pid, its name and its list of CityBean entries, plus a
 * selection flag that the caller sets.
 */
package com.valviro.ljh.bean;

import java.util.List;

public class ProvinceBean {

    /**
     * pid : 71
     * pname : 台湾省
     * cities : []
     */

    public String pid;
    public String pname;
    public List<CityBean> cities;
    /**
     * Not among the documented response keys, so it starts as false and only changes through
     * setSelected.
     */
    public boolean isSelected; // 是否选中

    public List<CityBean> getCities() {
        return cities;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
