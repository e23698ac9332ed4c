package com.valviro.ljh.bean;

/**
 * 地址刷新消息
 */
public class AddressRefreshEvent {
}
