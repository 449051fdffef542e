/*
 * Groups the allergy forecasts for one allergy type: a current-condition entry plus daily and
 * hourly lists of AllergyInfoBaseBean. The list setters and getters drop null entries and entries
 * with an empty fcTime, then sort the rest in ascending AllergyInfoBaseBean.getTimeStamp order.
 * That sort also fills each entry's timestamp cache. clone copies every entry deeply, and Parcel
 * reading and writing keep one field order. equals and hashCode fall back to object identity.
 */
package com.hihonor.android.totemweather.entity.allergy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 过敏类型实体类
 *
 */
@Keep
public class AllergyTypeInfo implements Parcelable, Cloneable {
    // 过敏类型
    private String allergyType;

    // 过敏条件
    @SerializedName("condition")
    private AllergyInfoBaseBean condition = null;

    // 天级过敏
    @SerializedName("days")
    private List<AllergyInfoBaseBean> days;

    // 小时级过敏
    @SerializedName("hourly")
    private List<AllergyInfoBaseBean> hourly;

    public AllergyTypeInfo() {
    }

    @Override
    @NonNull
    public AllergyTypeInfo clone() {
        AllergyTypeInfo allergyTypeInfo;
        try {
            allergyTypeInfo = (AllergyTypeInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
        allergyTypeInfo.allergyType = this.allergyType;

        // condition and each list entry are cloned through AllergyInfoBaseBean.clone, so the copy
        // shares no bean with the source.
        if (this.condition != null) {
            allergyTypeInfo.condition = this.condition.clone();
        } else {
            allergyTypeInfo.condition = null;
        }
        // Unlike the setters and getters, clone keeps null entries and empty-fcTime entries in
        // place and does not re-sort.
        if (this.days != null) {
            allergyTypeInfo.days = new ArrayList<>();
            for (AllergyInfoBaseBean allergyInfoBaseBean : this.days) {
                if (allergyInfoBaseBean != null) {
                    allergyTypeInfo.days.add(allergyInfoBaseBean.clone());
                } else {
                    allergyTypeInfo.days.add(null);
                }
            }
        } else {
            allergyTypeInfo.days = null;
        }
        if (this.hourly != null) {
            allergyTypeInfo.hourly = new ArrayList<>();
            for (AllergyInfoBaseBean allergyInfoBaseBean : this.hourly) {
                if (allergyInfoBaseBean != null) {
                    allergyTypeInfo.hourly.add(allergyInfoBaseBean.clone());
                } else {
                    allergyTypeInfo.hourly.add(null);
                }
            }
        } else {
            allergyTypeInfo.hourly = null;
        }
        return allergyTypeInfo;
    }

    /**
     * Order must match writeToParcel: type, condition, daily list, hourly list. The lists are
     * stored as read, without the setters' filtering and sorting.
     */
    protected AllergyTypeInfo(Parcel in) {
        allergyType = in.readString();
        // condition may be null; writeParcelable writes a null marker that readParcelable turns
        // back into null.
        condition = in.readParcelable(AllergyInfoBaseBean.class.getClassLoader());
        days = in.createTypedArrayList(AllergyInfoBaseBean.CREATOR);
        hourly = in.createTypedArrayList(AllergyInfoBaseBean.CREATOR);
    }

    public static final Creator<AllergyTypeInfo> CREATOR = new Creator<AllergyTypeInfo>() {
        @Override
        public AllergyTypeInfo createFromParcel(Parcel in) {
            return new AllergyTypeInfo(in);
        }

        @Override
        public AllergyTypeInfo[] newArray(int size) {
            return new AllergyTypeInfo[size];
        }
    };

    /**
     * Object.equals makes two instances equal only when they are the same object, and hashCode
     * matches it with the identity hash.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }

    public String getAllergyType() {
        return allergyType;
    }

    /**
     * Get 天级过敏
     *
     * @return List<AllergyInfoBaseBean>
     */
    public List<AllergyInfoBaseBean> getDays() {

        // The getter filters again because the Parcel constructor and Gson fill days directly,
        // bypassing setDays. A null or empty list is returned as the stored reference. Any other
        // input yields a new list, so changes to the result do not reach the stored list.
        if (days == null || days.isEmpty()) {
            return days;
        }
        // Entries whose fcTime cannot be parsed get -1 and sort first. Entries with equal
        // timestamps keep their input order, because sorting an ordered stream is stable.
        return days.stream().filter(allergyInfo -> {
            if (allergyInfo != null && !TextUtils.isEmpty(allergyInfo.getFcTime())) {
                return true;
            }
            return false;
        }).sorted(Comparator.comparingLong(allergyInfo -> {
            return allergyInfo.getTimeStamp();
        })).collect(Collectors.toList());
    }

    /**
     * Get 小时级过敏
     *
     * @return List<AllergyInfoBaseBean>
     */
    public List<AllergyInfoBaseBean> getHourly() {
        // Same filter and ascending sort as getDays, applied to the hourly list.
        if (hourly == null || hourly.isEmpty()) {
            return hourly;
        }
        return hourly.stream().filter(allergyInfo -> {
            if (allergyInfo != null && !TextUtils.isEmpty(allergyInfo.getFcTime())) {
                return true;
            }
            return false;
        }).sorted(Comparator.comparingLong(allergyInfo -> {
            return allergyInfo.getTimeStamp();
        })).collect(Collectors.toList());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setAllergyType(String allergyType) {
        this.allergyType = allergyType;
    }

    public void setCondition(AllergyInfoBaseBean condition) {
        this.condition = condition;
    }

    public void setDays(List<AllergyInfoBaseBean> days) {
        // Non-empty input is replaced by a filtered, sorted copy, so the caller's list is never
        // stored. For example, a list of an entry with empty fcTime, a later entry and an earlier
        // entry becomes the earlier entry followed by the later one. Null or empty input is stored
        // as given.
        if (days != null && !days.isEmpty()) {
            days = days.stream().filter(allergyInfo -> {
                if (allergyInfo != null && !TextUtils.isEmpty(allergyInfo.getFcTime())) {
                    return true;
                }
                return false;
            }).sorted(Comparator.comparingLong(allergyInfo -> {
                return allergyInfo.getTimeStamp();
            })).collect(Collectors.toList());
        }
        this.days = days;
    }

    /**
     * 设置小时级过敏
     *
     * @param hourly 小时级过敏
     */
    public void setHourly(List<AllergyInfoBaseBean> hourly) {
        // Same handling as setDays: non-empty input becomes a filtered, time-sorted copy, while
        // null or empty input is stored unchanged.
        if (hourly != null && !hourly.isEmpty()) {
            hourly = hourly.stream().filter(allergyInfo -> {
                if (allergyInfo != null && !TextUtils.isEmpty(allergyInfo.getFcTime())) {
                    return true;
                }
                return false;
            }).sorted(Comparator.comparingLong(allergyInfo -> {
                return allergyInfo.getTimeStamp();
            })).collect(Collectors.toList());
        }
        this.hourly = hourly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(allergyType);
        // flags is passed on so condition is written under the same Parcel flags as this object.
        dest.writeParcelable(condition, flags);
        dest.writeTypedList(days);
        dest.writeTypedList(hourly);
    }
}
