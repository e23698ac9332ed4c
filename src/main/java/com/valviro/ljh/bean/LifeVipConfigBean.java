/*
 * Holds lifetime-membership settings: an end time and a remaining count, both kept as strings,
 * plus a nested PayConfig that carries only an id.
 */
package com.valviro.ljh.bean;

/**
 * 终身会员配置Bean
 */
public class LifeVipConfigBean {

    public String end_time;
    public PayConfig pay_config;
    public String remaining_num;

    public String getEnd_time() {
        return end_time;
    }

    public PayConfig getPay_config() {
        return pay_config;
    }

    public String getRemaining_num() {
        return remaining_num;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setPay_config(PayConfig pay_config) {
        this.pay_config = pay_config;
    }

    public void setRemaining_num(String remaining_num) {
        this.remaining_num = remaining_num;
    }

    /**
     * PayConfig is an inner class rather than a static one, so code that creates it directly needs
     * an enclosing LifeVipConfigBean instance, as in outer.new PayConfig().
     */
    public class PayConfig{
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
