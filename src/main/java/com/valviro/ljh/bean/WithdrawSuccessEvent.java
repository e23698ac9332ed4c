package com.valviro.ljh.bean;

/**
 * Desc:  提现成功事件
 */
public class WithdrawSuccessEvent {
}
