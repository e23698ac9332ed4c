package com.valviro.ljh.bean;

/**
 * Desc: 会员信息更新事件
 */
public class LjhUserInfoChangeEvent {
}
