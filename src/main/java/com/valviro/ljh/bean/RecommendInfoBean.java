/*
 * Holds the referral summary: how many users were invited, the wallet total, the member days
 * earned, and the rule lines to show. Numbers are kept as strings, as in the sample (invite_num 1,
 * wallet_total 10, member_days 7).
 */
package com.valviro.ljh.bean;

import java.util.List;

public class RecommendInfoBean {

    /**
     * invite_num : 1
     * wallet_total : 10
     * share_rule : ["1.邀请好友获得一方会员7天","2.好友在有效期内获得会员，双方获得的会员时间在已有基础上累加","3.双方获得的会员时间不能转让和转现，邀请达到多条时，有效期限顺延","4.会员时间达到一定周期后，邀请达到多条的金币可以兑换，每次兑换比例根据ZET_GCASPRICE提供的数值计算；"]
     * member_days : 7
     */

    public String invite_num;
    public String wallet_total;
    public String member_days;
    /**
     * One display line per rule. In the sample each line already carries its own number prefix, so
     * callers should not add numbering of their own.
     */
    public List<String> share_rule;

    public String getInvite_num() {
        return invite_num;
    }

    public String getMember_days() {
        return member_days;
    }

    public List<String> getShare_rule() {
        return share_rule;
    }

    public String getWallet_total() {
        return wallet_total;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public void setMember_days(String member_days) {
        this.member_days = member_days;
    }

    public void setShare_rule(List<String> share_rule) {
        this.share_rule = share_rule;
    }

    public void setWallet_total(String wallet_total) {
        this.wallet_total = wallet_total;
    }
}
