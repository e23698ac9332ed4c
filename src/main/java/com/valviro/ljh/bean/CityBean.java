/*
 * One city in a region list: its id, name, parent province id, its districts, and a selected flag
 * for client use. In the sample, each district repeats the city's cid 1306 and its pid, but
 * nothing here checks that the child ids match the parent.
 */
package com.valviro.ljh.bean;

import java.util.List;

public class CityBean {


    /**
     * districts : [{"did":"130683","pid":"1","cid":"1306","dname":"安新县"},{"did":"130684","pid":"1","cid":"1306","dname":"雄县"}]
     * cid : 1306
     * cname : 保定市
     * pid : 1
     */

    public String cid;
    public String cname;
    public String pid;
    public List<DistrictBean> districts;
    /**
     * Not part of the sample reply; starts false and changes only through setSelected or a direct
     * field write.
     */
    public boolean isSelected;

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public List<DistrictBean> getDistricts() {
        return districts;
    }

    public String getPid() {
        return pid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setDistricts(List<DistrictBean> districts) {
        this.districts = districts;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
