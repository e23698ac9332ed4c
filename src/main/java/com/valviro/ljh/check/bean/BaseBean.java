package com.valviro.ljh.check.bean;

/**
 * 检测相关请求 / 数据的基类
 */
public class BaseBean {
}
