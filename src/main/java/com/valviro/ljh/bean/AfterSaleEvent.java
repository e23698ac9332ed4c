package com.valviro.ljh.bean;

/**
 * 售后消息
 */
public class AfterSaleEvent {
}
