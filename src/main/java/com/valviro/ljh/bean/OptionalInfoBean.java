/*
 * Holds fifteen public string fields with getters and setters, and moves them across Android
 * Parcel boundaries. writeToParcel writes every field in one fixed order. The Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order, so the two methods
 * together form one positional format. Values are stored and returned exactly as given, with no
 * parsing or validation.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionalInfoBean implements Parcelable {

    /**
     * Fields are public, so they can be set directly as well as through the setters. Any new field
     * must be added to both the constructor and writeToParcel at the same position.
     */
    public String id;
    public String userId;
    public String type;
    public String relative1;
    public String relative1Name;
    public String relative1Mobile;
    public String relative2;
    public String relative2Name;
    public String relative2Mobile;
    public String tradeLicense;
    public String driveLicense;
    public String moveLicense;
    public String estateLicense;
    public String status;
    public String reason;

    /**
     * Reads the values by position, because a Parcel keeps no field names. Reading status before
     * estateLicense, for example, would put each value into the other field without any error. A
     * null written with writeString comes back as null.
     */
    public OptionalInfoBean(Parcel in) {
        id = in.readString();
        userId = in.readString();
        type = in.readString();
        relative1 = in.readString();
        relative1Name = in.readString();
        relative1Mobile = in.readString();
        relative2 = in.readString();
        relative2Name = in.readString();
        relative2Mobile = in.readString();
        tradeLicense = in.readString();
        driveLicense = in.readString();
        moveLicense = in.readString();
        estateLicense = in.readString();
        status = in.readString();
        reason = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it recreates the object from a Parcel, so
     * it must stay public, static and final under that name.
     */
    public static final Creator<OptionalInfoBean> CREATOR = new Creator<OptionalInfoBean>() {
        @Override
        public OptionalInfoBean createFromParcel(Parcel in) {
            return new OptionalInfoBean(in);
        }

        @Override
        public OptionalInfoBean[] newArray(int size) {
            return new OptionalInfoBean[size];
        }
    };

    public String getDriveLicense() {
        return driveLicense;
    }

    public String getEstateLicense() {
        return estateLicense;
    }

    public String getId() {
        return id;
    }

    public String getMoveLicense() {
        return moveLicense;
    }

    public String getReason() {
        return reason;
    }

    public String getRelative1() {
        return relative1;
    }

    public String getRelative1Mobile() {
        return relative1Mobile;
    }

    public String getRelative1Name() {
        return relative1Name;
    }

    public String getRelative2() {
        return relative2;
    }

    public String getRelative2Mobile() {
        return relative2Mobile;
    }

    public String getRelative2Name() {
        return relative2Name;
    }

    public String getStatus() {
        return status;
    }

    public String getTradeLicense() {
        return tradeLicense;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setDriveLicense(String driveLicense) {
        this.driveLicense = driveLicense;
    }

    public void setEstateLicense(String estateLicense) {
        this.estateLicense = estateLicense;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoveLicense(String moveLicense) {
        this.moveLicense = moveLicense;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRelative1(String relative1) {
        this.relative1 = relative1;
    }

    public void setRelative1Mobile(String relative1Mobile) {
        this.relative1Mobile = relative1Mobile;
    }

    public void setRelative1Name(String relative1Name) {
        this.relative1Name = relative1Name;
    }

    public void setRelative2(String relative2) {
        this.relative2 = relative2;
    }

    public void setRelative2Mobile(String relative2Mobile) {
        this.relative2Mobile = relative2Mobile;
    }

    public void setRelative2Name(String relative2Name) {
        this.relative2Name = relative2Name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTradeLicense(String tradeLicense) {
        this.tradeLicense = tradeLicense;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(type);
        dest.writeString(relative1);
        dest.writeString(relative1Name);
        dest.writeString(relative1Mobile);
        dest.writeString(relative2);
        dest.writeString(relative2Name);
        dest.writeString(relative2Mobile);
        dest.writeString(tradeLicense);
        dest.writeString(driveLicense);
        dest.writeString(moveLicense);
        dest.writeString(estateLicense);
        dest.writeString(status);
        dest.writeString(reason);
    }
}
