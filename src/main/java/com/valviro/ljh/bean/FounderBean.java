/*
 * Holds two QR code values, one for the company and one for its legal person, as received; the
 * bean does not render or check either.
 */
package com.valviro.ljh.bean;

public class FounderBean {

    /**
     * company_qrcode :（公）码
     * boss_qrcode :（法）码
     */
    public String company_qrcode;
    public String boss_qrcode;

    public String getBoss_qrcode() {
        return boss_qrcode;
    }

    public String getCompany_qrcode() {
        return company_qrcode;
    }

    public void setBoss_qrcode(String boss_qrcode) {
        this.boss_qrcode = boss_qrcode;
    }

    public void setCompany_qrcode(String company_qrcode) {
        this.company_qrcode = company_qrcode;
    }
}
