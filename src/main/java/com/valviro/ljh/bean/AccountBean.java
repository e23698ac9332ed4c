/*
 * Carries a merchant account summary (balance, income totals, real name and Alipay number) as
 * text, and lets Android pass it between components through Parcel. writeToParcel and the Parcel
 * constructor walk the same six fields in the same order, and CREATOR is the entry point Android
 * uses to rebuild an instance from a Parcel.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商户账户详情相关
 */
public class AccountBean implements Parcelable {

    /**
     * Android looks up this static CREATOR by name when unparceling, so it has to stay public
     * static final and keep this exact name.
     */
    public static final Parcelable.Creator<AccountBean> CREATOR = new Parcelable.Creator<AccountBean>() {
        @Override
        public AccountBean createFromParcel(Parcel source) {
            return new AccountBean(source);
        }

        /**
         * 开辟空间
         */
        @Override
        public AccountBean[] newArray(int size) {
            // The returned typed array has every slot set to null.
            return new AccountBean[size];
        }
    };

    public String alipay;//支付宝号

    public String balance;//总额
    public String totalIncomeMoney;//累计收益
    public String yesterIncomeMoney;//昨日收益
    public String mthIncomeMoney;//本月收益

    public String myname;//真实姓名

    public String getAlipay() {
        return alipay;
    }

    public String getBalance() {
        return balance;
    }

    public String getMthIncomeMoney() {
        return mthIncomeMoney;
    }

    public String getMyname() {
        return myname;
    }

    public String getTotalIncomeMoney() {
        return totalIncomeMoney;
    }

    public String getYesterIncomeMoney() {
        return yesterIncomeMoney;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setMthIncomeMoney(String mthIncomeMoney) {
        this.mthIncomeMoney = mthIncomeMoney;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public void setTotalIncomeMoney(String totalIncomeMoney) {
        this.totalIncomeMoney = totalIncomeMoney;
    }

    public void setYesterIncomeMoney(String yesterIncomeMoney) {
        this.yesterIncomeMoney = yesterIncomeMoney;
    }

    /**
     * This is the only declared constructor, so no no-argument constructor exists. It reads
     * strings in the exact order writeToParcel writes them; swapping two reads would quietly put,
     * say, the balance text into totalIncomeMoney with no error.
     */
    public AccountBean(Parcel source) {
        balance = source.readString();
        totalIncomeMoney = source.readString();
        yesterIncomeMoney = source.readString();
        mthIncomeMoney = source.readString();
        myname = source.readString();
        alipay = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Null fields are written and read back as null, so unset values survive the round trip
        // unchanged.
        dest.writeString(balance);
        dest.writeString(totalIncomeMoney);
        dest.writeString(yesterIncomeMoney);
        dest.writeString(mthIncomeMoney);
        dest.writeString(myname);
        dest.writeString(alipay);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
