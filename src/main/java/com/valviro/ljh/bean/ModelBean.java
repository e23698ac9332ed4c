/*
 * Holds one phone model: its id, its name and the brandId that links it back to a BrandBean, plus
 * a local isSelected flag.
 */
package com.valviro.ljh.bean;

/**
 * 机型（品牌下的型号）
 */
public class ModelBean {

    public String id;
    public String name;
    /**
     * Kept as given; nothing here checks that it matches a parent BrandBean id.
     */
    public String brandId;
    public boolean isSelected;

    public String getBrandId() {
        return brandId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
