/*
 * One country entry: its own-language and Chinese names, letter code, international dialing code,
 * and a sortLetters field absent from the sample reply. Parcelable lets instances travel in
 * Intents and Bundles. writeToParcel and the Parcel constructor must handle the same five fields
 * in the same order; a field added to only one side, or at a different position, shifts every
 * later value into the wrong field.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryBean implements Parcelable {
    /**
     * nationname : 国家名
     * chinesename : 中文名
     * abbr : 英文代码
     * code : 国际区号
     */

    public String nationname;
    public String chinesename;
    public String abbr;
    public String code;
    public String sortLetters;

    public String getAbbr() {
        return abbr;
    }

    public String getChinesename() {
        return chinesename;
    }

    public String getCode() {
        return code;
    }

    public String getNationname() {
        return nationname;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public void setChinesename(String chinesename) {
        this.chinesename = chinesename;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNationname(String nationname) {
        this.nationname = nationname;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is the standard answer.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nationname);
        dest.writeString(chinesename);
        dest.writeString(abbr);
        dest.writeString(code);
        dest.writeString(sortLetters);
    }

    /**
     * Android looks up a static field with exactly this name to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<CountryBean> CREATOR = new Creator<CountryBean>() {
        @Override
        public CountryBean createFromParcel(Parcel source) {
            return new CountryBean(source);
        }

        @Override
        public CountryBean[] newArray(int size) {
            // Array slots start null; the caller fills them.
            return new CountryBean[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote; a null written by writeString comes back as
     * null. This is the only constructor, so plain code cannot call new CountryBean().
     */
    public CountryBean(Parcel in) {
        this.nationname = in.readString();
        this.chinesename = in.readString();
        this.abbr = in.readString();
        this.code = in.readString();
        this.sortLetters = in.readString();
    }
}
