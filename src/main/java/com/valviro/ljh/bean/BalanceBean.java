/*
 * Holds a balance reply, the available balance in yuan and the accumulated contribution, both kept
 * as the server's strings with no parsing.
 */
package com.valviro.ljh.bean;

public class BalanceBean {

    /**
     * queryBalance : 可用余额,单位：元
     * totalRecomend : 累计贡献
     */

    public String queryBalance;
    public String totalRecomend;

    public String getQueryBalance() {
        return queryBalance;
    }

    public String getTotalRecomend() {
        return totalRecomend;
    }

    public void setQueryBalance(String queryBalance) {
        this.queryBalance = queryBalance;
    }

    public void setTotalRecomend(String totalRecomend) {
        this.totalRecomend = totalRecomend;
    }
}
