/*
 * Plain data holder for one nearby store: name, contact, phone, address parts, coordinates and
 * distance, each a public String with a matching getter and setter. No field is validated or
 * derived from another, so every value is exactly what was last set, and a field that was never
 * set is null.
 */
package com.valviro.ljh.bean;

/**
 * 附近门店：name 门店名称，consignee 联系人，mobile 电话，province / city / address 地址，
 * latitude / longitude 经纬度，distance 距离
 */
public class StoreInfoBean {

    public String name;
    public String consignee;
    public String mobile;
    public String province;
    public String city;
    public String address;
    /**
     * Coordinates are stored as text, so any caller doing maths with them must parse them first
     * and handle empty or malformed values.
     */
    public String latitude;
    public String longitude;
    /**
     * Distance is a string as well; its unit and format come from whoever fills the object, not
     * from this class.
     */
    public String distance;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getDistance() {
        return distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
