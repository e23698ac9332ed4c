/*
 * Contact details for a group: a phone number, a WeChat id and a WeChat QR code address, kept
 * exactly as received; the bean neither validates the number nor checks the address.
 */
package com.valviro.ljh.bean;

public class CommunicationGroupBean {

    /**
     * phone : 联系电话
     * wx_no : 微信号
     * wx_qrcode : 微信二维码http
     */

    public String phone;
    public String wx_no;
    public String wx_qrcode;

    public String getPhone() {
        return phone;
    }

    public String getWx_no() {
        return wx_no;
    }

    public String getWx_qrcode() {
        return wx_qrcode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWx_no(String wx_no) {
        this.wx_no = wx_no;
    }

    public void setWx_qrcode(String wx_qrcode) {
        this.wx_qrcode = wx_qrcode;
    }
}
