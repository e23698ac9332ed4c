/*
 * Three constants whose declared order sets their ordinal values 0, 1 and 2.
 */
package com.valviro.ljh.bean;

/**
 * 查询助手底部菜单分类（按菜单顺序）：国产、苹果、更多
 */
public enum TabCategory {
    DOMESTIC,
    IPHONE,
    MORE
}
