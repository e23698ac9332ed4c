/*
 * Holds a company's compid and name, and lets it pass between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel handle the two strings in the same fixed order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PostCompanyBean implements Parcelable {

    public String compid;
    public String name;

    /**
     * Reads compid first and then name, the same order writeToParcel writes them. A Parcel stores
     * no field names, so swapping either side would swap the two values.
     */
    public PostCompanyBean(Parcel in) {
        compid = in.readString();
        name = in.readString();
    }

    public static final Creator<PostCompanyBean> CREATOR = new Creator<PostCompanyBean>() {
        @Override
        public PostCompanyBean createFromParcel(Parcel in) {
            return new PostCompanyBean(in);
        }

        @Override
        public PostCompanyBean[] newArray(int size) {
            return new PostCompanyBean[size];
        }
    };

    public String getCompid() {
        return compid;
    }

    public String getName() {
        return name;
    }

    public void setCompid(String compid) {
        this.compid = compid;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order the same as the Parcel constructor: compid first, then name.
        dest.writeString(compid);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
