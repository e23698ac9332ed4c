package com.valviro.ljh.bean;

/**
 * Desc:  清空搜索关键字事件
 */
public class SearchKeyClearEvent {
}
