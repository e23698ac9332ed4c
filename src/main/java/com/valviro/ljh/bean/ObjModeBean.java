/*
 * Generic response envelope with a String code, a message and data of type T. code is text, so
 * callers compare strings such as "0" or "200".
 */
package com.valviro.ljh.bean;

/**
 * Desc:  接口统一返回结构
 * code : "0" 或 "200" 为成功，"401" 为登录失效（见 app.net.ResponseCallback）
 * msg : 提示信息
 * data : 返回数据
 */
public class ObjModeBean<T> {

    public String code;
    public String msg;
    public T data;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
