/*
 * Holds one check item as a name, a value and an int flag. It is parcelled as a unit so that
 * CheckRecordBean can write lists of it. The parcel order is name, value, flag, and the Parcel
 * constructor must read in that same order.
 */
package com.valviro.ljh.check.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckReportBean implements Parcelable {

    public String name;
    public String value;
    /**
     * Stays 0 when absent from the JSON or never set.
     */
    public int flag;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeInt(this.flag);
    }

    public CheckReportBean(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.flag = in.readInt();
    }

    /**
     * Gson uses this when building items from report JSON, and code can use it to build items by
     * hand.
     */
    public CheckReportBean() {

    }

    public static final Creator<CheckReportBean> CREATOR = new Creator<CheckReportBean>() {
        public CheckReportBean createFromParcel(Parcel source) {
            return new CheckReportBean(source);
        }

        public CheckReportBean[] newArray(int size) {
            return new CheckReportBean[size];
        }
    };
}
