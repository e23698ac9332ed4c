/*
 * Holds the recharge settings returned for a user: the level and mobile, the current query
 * balance, the membership end time, the membership privileges, and two lists of purchasable
 * options. Both the membership plans and the balance packages use BalanceConfigBean entries. All
 * scalar values are strings, including numeric ones such as userLevel and queryBalance, so callers
 * must parse them.
 */
package com.valviro.ljh.bean;

import java.util.List;

public class RechargeConfigBean {

    /**
     * userLevel : 0
     * head:
     * MBR1ConfigList : [{"price":6930,"mbr":1,"title":"90天会员","id":"id","days":90},{"price":19400,"mbr":1,"title":"半年会员","id":"id","days":180},{"price":34900,"mbr":1,"title":"1年会员","id":"id","days":365}]
     * balanceConfigList : [{"price":15000,"balance":50000,"title":"5万点","id":"id","freeBalance":50000},{"price":28500,"balance":100000,"title":"10万点","id":"id","freeBalance":100000},{"price":41800,"balance":150000,"title":"15万点","id":"id","freeBalance":150000},{"price":54900,"balance":200000,"title":"20万点","id":"id","freeBalance":200000},{"price":100000,"balance":350000,"title":"35万点","id":"id","freeBalance":350000},{"price":200000,"balance":800000,"title":"80万点","id":"id","freeBalance":800000},{"price":300000,"balance":1400000,"title":"140万点","id":"id","freeBalance":1400000},{"price":500000,"balance":2500000,"title":"250万点","id":"id","freeBalance":2500000},{"price":1000000,"balance":4000000,"title":"400万点","id":"id","freeBalance":4000000},{"price":2000000,"balance":8000000,"title":"800万点","id":"id","freeBalance":8000000}]
     * queryBalance : 200
     * mbr1EndTime : 2017-09-30
     */

    public String userLevel;
    /**
     * mobile and userId are not in the sample response above, but they are filled in the same way
     * when present.
     */
    public String mobile;
    public String head;
    /**
     * Numeric text, such as 200 in the sample. It needs parsing before any arithmetic.
     */
    public String queryBalance;
    /**
     * A date string in year-month-day form, not a timestamp.
     */
    public String mbr1EndTime;
    public String userId;
    /**
     * Membership privileges in VipPrivilegeBean form, kept separately from the two price lists.
     */
    public List<VipPrivilegeBean> MBR1Privilege;
    /**
     * Membership plans reuse BalanceConfigBean. Sample entries carry price, mbr, title, id and
     * days, for example price 6930 with days 90 and price 34900 with days 365.
     */
    public List<BalanceConfigBean> MBR1ConfigList;
    /**
     * Balance packages. Sample entries carry price, balance, title, id and freeBalance, for
     * example price 15000 paired with balance 50000 and freeBalance 50000.
     */
    public List<BalanceConfigBean> balanceConfigList;

    public List<BalanceConfigBean> getBalanceConfigList() {
        return balanceConfigList;
    }

    public String getHead() {
        return head;
    }

    public List<BalanceConfigBean> getMBR1ConfigList() {
        return MBR1ConfigList;
    }

    public List<VipPrivilegeBean> getMBR1Privilege() {
        return MBR1Privilege;
    }

    public String getMbr1EndTime() {
        return mbr1EndTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQueryBalance() {
        return queryBalance;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setBalanceConfigList(List<BalanceConfigBean> balanceConfigList) {
        this.balanceConfigList = balanceConfigList;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setMBR1ConfigList(List<BalanceConfigBean> MBR1ConfigList) {
        this.MBR1ConfigList = MBR1ConfigList;
    }

    public void setMBR1Privilege(List<VipPrivilegeBean> MBR1Privilege) {
        this.MBR1Privilege = MBR1Privilege;
    }

    public void setMbr1EndTime(String mbr1EndTime) {
        this.mbr1EndTime = mbr1EndTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQueryBalance(String queryBalance) {
        this.queryBalance = queryBalance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
