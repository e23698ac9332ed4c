/*
 * Holds the server strings for a customer-service popup: the text to show, a URL and a
 * member_custom value. The getters and setters only read and write the public fields.
 */
package com.valviro.ljh.bean;

public class PmCsBean {

    /**
     * pop_text : VIP1和3专属客服在线为您服务，请关注！
     */

    public String member_custom;
    public String pop_url;
    public String pop_text;

    public String getMember_custom() {
        return member_custom;
    }

    public String getPop_text() {
        return pop_text;
    }

    public String getPop_url() {
        return pop_url;
    }

    public void setMember_custom(String member_custom) {
        this.member_custom = member_custom;
    }

    public void setPop_text(String pop_text) {
        this.pop_text = pop_text;
    }

    public void setPop_url(String pop_url) {
        this.pop_url = pop_url;
    }
}
