/*
 * Payload-free event object; its type alone tells subscribers that the payment succeeded.
 */
package com.valviro.ljh.bean;

/**
 * 创业会支付成功
 */
public class CYMeetingPaySuccessEvent {

    public CYMeetingPaySuccessEvent() {
    }
}
