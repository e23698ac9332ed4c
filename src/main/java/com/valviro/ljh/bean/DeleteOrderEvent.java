/*
 * Event that carries the id of the deleted order.
 */
package com.valviro.ljh.bean;

/**
 * Desc:  删除订单事件
 */
public class DeleteOrderEvent {

    public String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
