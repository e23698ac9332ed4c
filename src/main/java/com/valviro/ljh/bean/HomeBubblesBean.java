/*
 * Holds a code string and the list of BubblesBean entries for the home-page bubbles, exposed
 * through plain getters and setters with no conversion.
 */
package com.valviro.ljh.bean;

import java.util.List;

/**
 * Desc:  首页推荐气泡Bean
 */
public class HomeBubblesBean {
    public String code;
    public List<BubblesBean> bubbles;

    public List<BubblesBean> getBubbles() {
        return bubbles;
    }

    public String getCode() {
        return code;
    }

    public void setBubbles(List<BubblesBean> bubbles) {
        this.bubbles = bubbles;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
