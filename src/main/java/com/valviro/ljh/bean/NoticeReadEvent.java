package com.valviro.ljh.bean;

/**
 * Desc:  公告已读状态变化的事件
 */
public class NoticeReadEvent {
}
