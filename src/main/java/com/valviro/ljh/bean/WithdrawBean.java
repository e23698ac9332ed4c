/*
 * Holds a commission withdrawal summary (the balance, the bound Alipay account and name, and a
 * WeChat withdrawal flag) and is Parcelable, so it can be passed to another screen through an
 * Intent. The four strings are written and read back in one fixed order: balance, alipayAccount,
 * alipayName, wxWithdraw.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 佣金提现信息：balance 可提现佣金，alipayAccount / alipayName 绑定的支付宝账号和姓名，
 * wxWithdraw 是否开放微信提现 "true"/"false"
 */
public class WithdrawBean implements Parcelable {

    /**
     * The balance is a String, so any amount check must parse it first.
     */
    public String balance;
    public String alipayAccount;
    public String alipayName;
    /**
     * The flag is the text "true" or "false"; null matches neither.
     */
    public String wxWithdraw;

    public WithdrawBean() {
    }

    /**
     * Must match writeToParcel field for field, because a Parcel carries no names and is read
     * strictly in sequence.
     */
    protected WithdrawBean(Parcel in) {
        balance = in.readString();
        alipayAccount = in.readString();
        alipayName = in.readString();
        wxWithdraw = in.readString();
    }

    public static final Creator<WithdrawBean> CREATOR = new Creator<WithdrawBean>() {
        @Override
        public WithdrawBean createFromParcel(Parcel in) {
            return new WithdrawBean(in);
        }

        @Override
        public WithdrawBean[] newArray(int size) {
            return new WithdrawBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance);
        dest.writeString(alipayAccount);
        dest.writeString(alipayName);
        dest.writeString(wxWithdraw);
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public String getBalance() {
        return balance;
    }

    public String getWxWithdraw() {
        return wxWithdraw;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setWxWithdraw(String wxWithdraw) {
        this.wxWithdraw = wxWithdraw;
    }
}
