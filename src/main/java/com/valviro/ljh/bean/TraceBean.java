/*
 * Holds one logistics trace step, its description and time, and is Parcelable so that steps can
 * travel inside Intents or Bundles. The Parcel constructor reads the two strings in the same order
 * that writeToParcel writes them, acceptstation first.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物流轨迹：acceptstation 轨迹描述，accepttime 时间
 */
public class TraceBean implements Parcelable {

    public String acceptstation;
    public String accepttime;

    public TraceBean() {
    }

    /**
     * A new field must be read here at the same position where it is written, or the fields after
     * it would be read into the wrong places.
     */
    protected TraceBean(Parcel in) {
        acceptstation = in.readString();
        accepttime = in.readString();
    }

    public static final Creator<TraceBean> CREATOR = new Creator<TraceBean>() {
        @Override
        public TraceBean createFromParcel(Parcel in) {
            return new TraceBean(in);
        }

        @Override
        public TraceBean[] newArray(int size) {
            return new TraceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(acceptstation);
        dest.writeString(accepttime);
    }

    public String getAcceptstation() {
        return acceptstation;
    }

    public String getAccepttime() {
        return accepttime;
    }

    public void setAcceptstation(String acceptstation) {
        this.acceptstation = acceptstation;
    }

    public void setAccepttime(String accepttime) {
        this.accepttime = accepttime;
    }
}
