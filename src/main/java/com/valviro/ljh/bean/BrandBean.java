/*
 * Brand node of a brand-to-model tree. children holds its ModelBean entries, and isSelected is
 * local selection state kept apart from the received id and name.
 */
package com.valviro.ljh.bean;

import java.util.List;

/**
 * 品牌分类，children 为该品牌下的机型
 */
public class BrandBean {

    public String id;
    public String name;
    public List<ModelBean> children;
    /**
     * Defaults to false until setSelected or direct field access changes it.
     */
    public boolean isSelected;

    public List<ModelBean> getChildren() {
        return children;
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

    public void setChildren(List<ModelBean> children) {
        this.children = children;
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
