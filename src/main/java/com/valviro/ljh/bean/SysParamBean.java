/*
 * Holds one system parameter's value, description and two icon strings, and can be passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * four fields in the same order (val, des, icon, fullIcon), because a Parcel is read back by
 * position and not by name.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统参数（按 code 查询）：val 参数值（常为地址或逗号分隔的列表），des 说明，icon / fullIcon 图标
 */
public class SysParamBean implements Parcelable {

    public String val;
    public String des;
    public String icon;
    public String fullIcon;

    public SysParamBean() {
    }

    /**
     * Called through CREATOR; a new field must be read here at the same position as its write in
     * writeToParcel, or every later field shifts.
     */
    protected SysParamBean(Parcel in) {
        val = in.readString();
        des = in.readString();
        icon = in.readString();
        fullIcon = in.readString();
    }

    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel in) {
            return new SysParamBean(in);
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(val);
        dest.writeString(des);
        dest.writeString(icon);
        dest.writeString(fullIcon);
    }

    public String getDes() {
        return des;
    }

    public String getFullIcon() {
        return fullIcon;
    }

    public String getIcon() {
        return icon;
    }

    public String getVal() {
        return val;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setFullIcon(String fullIcon) {
        this.fullIcon = fullIcon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
