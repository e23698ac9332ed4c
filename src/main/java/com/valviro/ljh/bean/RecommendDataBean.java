/*
 * Holds invite statistics plus the list of invited users, each with a mobile and a create_time.
 * The two inner classes are non-static, so creating one directly needs an enclosing
 * RecommendDataBean instance. Two getters in RecommendData do not return the raw field: one
 * formats the time and the other substitutes a placeholder for an empty mobile.
 */
package com.valviro.ljh.bean;

import android.text.TextUtils;

import app.util.AppUtils;
import app.util.DateUtils;

import java.util.List;

public class RecommendDataBean {

    /**
     * invite_info : {"invite_num":1,"reward_days":30}
     * list : [{"mobile":"...","create_time":1481701635}]
     */

    public InviteInfo invite_info;
    public List<RecommendData> list;

    public InviteInfo getInvite_info() {
        return invite_info;
    }

    public List<RecommendData> getList() {
        return list;
    }

    public void setInvite_info(InviteInfo invite_info) {
        this.invite_info = invite_info;
    }

    public void setList(List<RecommendData> list) {
        this.list = list;
    }

    /**
     * Counts are kept as strings, for example invite_num 1 and reward_days 30.
     */
    public class InviteInfo {

        /**
         * invite_num : 1
         * reward_days : 30
         */

        public String invite_num;
        public String reward_days;

        public String getInvite_num() {
            return invite_num;
        }

        public String getReward_days() {
            return reward_days;
        }

        public void setInvite_num(String invite_num) {
            this.invite_num = invite_num;
        }

        public void setReward_days(String reward_days) {
            this.reward_days = reward_days;
        }
    }

    /**
     * Each entry is one invited user. Only its getters change values for display; the setters
     * store values unchanged.
     */
    public class RecommendData {

        /**
         * create_time : 1481701635
         */

        public String mobile;
        public String create_time;

        public String getCreate_time() {
            // create_time holds seconds, so it is multiplied by 1000L into milliseconds before
            // formatting. For example, 1481701635 becomes 1481701635000. The L suffix keeps the
            // multiplication in long arithmetic.
            return DateUtils.getInstance().formatTime(AppUtils.toLong(create_time) * 1000L);
        }

        public String getMobile() {
            // TextUtils.isEmpty is true for both null and "", so either case returns the fixed
            // Chinese placeholder instead of an empty value.
            if (TextUtils.isEmpty(mobile)) {
                return "暂未登录";
            }
            return mobile;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
