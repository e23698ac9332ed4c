/*
 * Holds one phone model's brand, type, name and network in public fields, which can be read and
 * written either directly or through the matching getters and setters.
 */
package com.valviro.ljh.check.bean;

/**
 * 手机型号信息：brand 品牌，type 型号（Build.MODEL），name 机型名称，network 网络制式
 */
public class ModelBean {

    public String brand;
    public String type;
    public String name;
    public String network;

    public String getBrand() {
        return brand;
    }

    public String getName() {
        return name;
    }

    public String getNetwork() {
        return network;
    }

    public String getType() {
        return type;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setType(String type) {
        this.type = type;
    }
}
