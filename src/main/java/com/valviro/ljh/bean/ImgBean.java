/*
 * Carries an image's full path and its path through a Parcel. The Parcel constructor and
 * writeToParcel both handle fullFilepath first and filepath second, and GoodsBean relies on
 * CREATOR to rebuild its attachment list from these values.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc:  图片Bean
 */
public class ImgBean implements Parcelable {
    public String fullFilepath;
    public String filepath;

    /**
     * Leaves both paths null until they are set.
     */
    public ImgBean() {}

    /**
     * Reads fullFilepath before filepath. This must match the write order, or the two paths come
     * back swapped.
     */
    public ImgBean(Parcel in) {
        fullFilepath = in.readString();
        filepath = in.readString();
    }

    /**
     * Looked up by name when unparcelling, including element by element inside GoodsBean's
     * attachment list.
     */
    public static final Creator<ImgBean> CREATOR = new Creator<ImgBean>() {
        @Override
        public ImgBean createFromParcel(Parcel in) {
            return new ImgBean(in);
        }

        @Override
        public ImgBean[] newArray(int size) {
            return new ImgBean[size];
        }
    };

    public String getFilepath() {
        return filepath;
    }

    public String getFullFilepath() {
        return fullFilepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFullFilepath(String fullFilepath) {
        this.fullFilepath = fullFilepath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fullFilepath);
        parcel.writeString(filepath);
    }
}
