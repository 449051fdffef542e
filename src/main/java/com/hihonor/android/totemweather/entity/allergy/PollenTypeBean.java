/*
 * Holds one pollen category: a code, a level and whether it is in season. Gson reads it from JSON
 * by the annotated names, and it travels between components as a Parcelable. AllergyInfoBaseBean
 * keeps a list of these and clones each one when it is itself cloned.
 */
package com.hihonor.android.totemweather.entity.allergy;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 花粉过敏类型bean
 *
 */
@Keep
public class PollenTypeBean implements Parcelable, Cloneable {

    @SerializedName("inSeason")
    private boolean inSeason;

    @SerializedName("code")
    private String code;

    @SerializedName("level")
    private int level;

    /**
     * The only declared constructor. It reads fields in the order writeToParcel writes them, and
     * any nonzero byte counts as inSeason true.
     */
    protected PollenTypeBean(Parcel in) {
        inSeason = in.readByte() != 0;
        code = in.readString();
        level = in.readInt();
    }

    @Override
    @NonNull
    public PollenTypeBean clone() {
        PollenTypeBean pollenTypeBean;
        try {
            pollenTypeBean = (PollenTypeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
        // Every field is a primitive or a String, so super.clone has already made a complete copy;
        // these assignments repeat it.
        pollenTypeBean.inSeason = this.inSeason;
        pollenTypeBean.code = this.code;
        pollenTypeBean.level = this.level;
        return pollenTypeBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 创建一个新的PollenTypeBean
     */
    public static final Creator<PollenTypeBean> CREATOR = new Creator<PollenTypeBean>() {
        @Override
        public PollenTypeBean createFromParcel(Parcel in) {
            return new PollenTypeBean(in);
        }

        @Override
        public PollenTypeBean[] newArray(int size) {
            return new PollenTypeBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 for true and 0 for false, which the constructor's
        // nonzero check reads back.
        dest.writeByte((byte) (inSeason ? 1 : 0));
        dest.writeString(code);
        dest.writeInt(level);
    }

    /**
     * Equal when inSeason, level and code all match, and code may be null on both sides.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PollenTypeBean that = (PollenTypeBean) obj;
        return inSeason == that.inSeason &&
            level == that.level &&
            Objects.equals(code, that.code);
    }

    public String getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Hashes the same three fields that equals compares, so equal beans hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(inSeason, code, level);
    }

    public boolean isInSeason() {
        return inSeason;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInSeason(boolean inSeason) {
        this.inSeason = inSeason;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
