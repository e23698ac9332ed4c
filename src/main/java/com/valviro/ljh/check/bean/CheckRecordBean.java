/*
 * Describes one device check record and carries it between Android components as a Parcelable.
 * Check results come in two forms: report and manualReport hold JSON arrays as text, while
 * getCheckReport and getManualCheckReport turn them into CheckReportBean lists on demand and keep
 * the result in the list fields. writeToParcel and the Parcel constructor must list the fields in
 * the same order, which for this class puts mobile after remark.
 */
package com.valviro.ljh.check.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CheckRecordBean implements Parcelable {

    public String id;
    public String phoneType;
    public String brand;
    public String phoneName;
    public String network;
    public String createTime;
    public String report;
    public String manualReport;
    public String ram;
    public String rom;
    public String mobile;
    public String accoutStatus;
    public String imei;
    public String remark;
    /**
     * Parsed form of report, filled by setCheckReport or lazily by getCheckReport.
     */
    public List<CheckReportBean> checkReport;
    public List<CheckReportBean> manualCheckReport;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getManualReport() {
        return manualReport;
    }

    public void setManualReport(String manualReport) {
        this.manualReport = manualReport;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getRom() {
        return rom;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public String getAccoutStatus() {
        return accoutStatus;
    }

    public void setAccoutStatus(String accoutStatus) {
        this.accoutStatus = accoutStatus;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A non-empty list already present, from the setter or an earlier call, wins over report;
     * otherwise Gson parses report on each call. A null report makes Gson return null, and "[]"
     * gives an empty list that is parsed again on every call. Malformed JSON is caught and logged
     * and the field stays as it was, so callers must handle null or empty results.
     */
    public List<CheckReportBean> getCheckReport() {
        if (checkReport == null || checkReport.size() == 0) {
            try {
                checkReport = new Gson().fromJson(report, new TypeToken<List<CheckReportBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return checkReport;
    }

    public void setCheckReport(List<CheckReportBean> checkReport) {
        this.checkReport = checkReport;
    }

    /**
     * Same rules as getCheckReport, applied to manualReport and manualCheckReport.
     */
    public List<CheckReportBean> getManualCheckReport() {
        if (manualCheckReport == null || manualCheckReport.size() == 0) {
            try {
                manualCheckReport = new Gson().fromJson(manualReport, new TypeToken<List<CheckReportBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return manualCheckReport;
    }

    public void setManualCheckReport(List<CheckReportBean> manualCheckReport) {
        this.manualCheckReport = manualCheckReport;
    }

    /**
     * The Android framework uses this to rebuild records, and arrays of records, from a Parcel.
     */
    public static final Creator<CheckRecordBean> CREATOR = new Creator<CheckRecordBean>() {
        public CheckRecordBean createFromParcel(Parcel source) {
            return new CheckRecordBean(source);
        }

        public CheckRecordBean[] newArray(int size) {
            return new CheckRecordBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written directly, not through the getters, so lists never parsed travel as they
     * are, while report and manualReport carry the raw JSON for the receiver to parse again. A
     * null list is written as a marker that createTypedArrayList reads back as null.
     */
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        dest.writeString(this.id);
        dest.writeString(this.phoneType);
        dest.writeString(this.brand);
        dest.writeString(this.phoneName);
        dest.writeString(this.network);
        dest.writeString(this.createTime);
        dest.writeString(this.report);
        dest.writeString(this.manualReport);
        dest.writeString(this.ram);
        dest.writeString(this.rom);
        dest.writeString(this.accoutStatus);
        dest.writeString(this.imei);
        dest.writeString(this.remark);
        // mobile comes after remark here and in the constructor; moving it in only one place
        // shifts every later string.
        dest.writeString(this.mobile);
        dest.writeTypedList(this.checkReport);
        dest.writeTypedList(this.manualCheckReport);
    }


    /**
     * Reads in exactly the write order, rebuilding each list through CheckReportBean.CREATOR.
     */
    public CheckRecordBean(Parcel in) {
        this.id = in.readString();
        this.phoneType = in.readString();
        this.brand = in.readString();
        this.phoneName = in.readString();
        this.network = in.readString();
        this.createTime = in.readString();
        this.report = in.readString();
        this.manualReport = in.readString();
        this.ram = in.readString();
        this.rom = in.readString();
        this.accoutStatus = in.readString();
        this.imei = in.readString();
        this.remark = in.readString();
        this.mobile = in.readString();
        this.checkReport = in.createTypedArrayList(CheckReportBean.CREATOR);
        this.manualCheckReport = in.createTypedArrayList(CheckReportBean.CREATOR);
    }

    /**
     * Public no-argument constructor for building records by hand and for Gson.
     */
    public CheckRecordBean() {
    }
}
