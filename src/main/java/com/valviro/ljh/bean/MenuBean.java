/*
 * Describes one side-menu entry and, through childList, its submenu, so entries form a tree of
 * MenuBean nodes. The jump fields (jumpWay, toAppId, url, method and instructionCode) and the
 * login flag are plain strings that callers interpret. The getters and setters only read and write
 * the public fields.
 */
package com.valviro.ljh.bean;

import java.util.List;

/**
 * Desc:  侧滑菜单Bean
 */
public class MenuBean {

    public String icon;     //  图标
    public String jumpWay;  //  跳转的方式
    public String menuId;   //  菜单ID
    public String name;     //  菜单名称
    public String respName;
    public String toAppId;  //  跳转的AppId
    public String url;      //  需要跳转的Activity名称
    public String method;   //  需要跳转的Fragment
    /**
     * Kept as a string rather than a boolean, so callers compare its text to decide whether login
     * is needed.
     */
    public String isLogin;  //  是否需要登录
    public String instructionCode; //  跳转的动作码
    /**
     * Stays null unless it is set, so code walking the menu must check for null. Each child can
     * carry its own childList, which allows nesting to any depth.
     */
    public List<MenuBean> childList;  //  子菜单

    public List<MenuBean> getChildList() {
        return childList;
    }

    public void setChildList(List<MenuBean> childList) {
        this.childList = childList;
    }

    public String getIcon() {
        return icon;
    }

    public String getJumpWay() {
        return jumpWay;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public String getRespName() {
        return respName;
    }

    public String getToAppId() {
        return toAppId;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpWay(String jumpWay) {
        this.jumpWay = jumpWay;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRespName(String respName) {
        this.respName = respName;
    }

    public void setToAppId(String toAppId) {
        this.toAppId = toAppId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getInstructionCode() {
        return instructionCode;
    }

    public void setInstructionCode(String instructionCode) {
        this.instructionCode = instructionCode;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }
}
