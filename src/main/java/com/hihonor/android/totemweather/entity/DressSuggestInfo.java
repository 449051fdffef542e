package com.hihonor.android.totemweather.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Parcelable holder for the dress index and for which temperature-change card to show.
 */
public class DressSuggestInfo implements Parcelable {
    /**
     * 缺省值-1，不显示升温或降温卡片
     */
    public static final int TEMP_RAISE_OR_FALL_CARD_DEFAULT = -1;

    /**
     * 1   -- 升温
     */
    public static final int SHOW_TEMP_RAISE_CARD = 1;

    /**
     * 2   -- 降温
     */
    public static final int SHOW_TEMP_FALL_CARD = 2;

    /**
     * The constant CREATOR.
     */
    public static final Creator<DressSuggestInfo> CREATOR = new Creator<DressSuggestInfo>() {
        @Override
        public DressSuggestInfo createFromParcel(Parcel in) {
            return new DressSuggestInfo(in);
        }

        @Override
        public DressSuggestInfo[] newArray(int size) {
            return new DressSuggestInfo[size];
        }
    };
    private float mTodayHighTemp;
    private float mTomorrowHighTemp;
    // 0   -- 不出currentCard
    // 1   -- 升温  SHOW_TEMP_RAISE_CARD
    // 2   -- 降温  SHOW_TEMP_FALL_CARD
    private int mTempRaiseOrFallViewTag = TEMP_RAISE_OR_FALL_CARD_DEFAULT;
    private float mTomorrowLowTemp;
    private int mDressInfoValue; // 穿衣指数

    /**
     * Instantiates a new Dress suggest info.
     */
    public DressSuggestInfo() {
    }

    /**
     * Instantiates a new Dress suggest info.
     *
     * @param in the parcel
     */
    protected DressSuggestInfo(Parcel in) {
        // The read order must match writeToParcel: tag, dress value, then today's high, tomorrow's
        // high and tomorrow's low.
        mTempRaiseOrFallViewTag = in.readInt();
        mDressInfoValue = in.readInt();
        mTodayHighTemp = in.readFloat();
        mTomorrowHighTemp = in.readFloat();
        mTomorrowLowTemp = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        DressSuggestInfo dressSuggestInfo = (DressSuggestInfo) other;

        // Float.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0. This matches the
        // boxed Float hashing in hashCode.
        return mTempRaiseOrFallViewTag == dressSuggestInfo.mTempRaiseOrFallViewTag
            && mDressInfoValue == dressSuggestInfo.mDressInfoValue
            && Float.compare(mTodayHighTemp, dressSuggestInfo.mTodayHighTemp) == 0
            && Float.compare(mTomorrowHighTemp, dressSuggestInfo.mTomorrowHighTemp) == 0
            && Float.compare(mTomorrowLowTemp, dressSuggestInfo.mTomorrowLowTemp) == 0;
    }

    /**
     * Gets dress info value.
     *
     * @return the dress info value
     */
    public int getDressInfoValue() {
        return mDressInfoValue;
    }

    /**
     * Gets temp raise or fall view tag.
     *
     * @return the temp raise or fall view tag
     */
    public int getTempRaiseOrFallViewTag() {
        return mTempRaiseOrFallViewTag;
    }

    /**
     * Gets today high temp.
     *
     * @return the today high temp
     */
    public float getTodayHighTemp() {
        return mTodayHighTemp;
    }

    /**
     * Gets tomorrow high temp.
     *
     * @return the tomorrow high temp
     */
    public float getTomorrowHighTemp() {
        return mTomorrowHighTemp;
    }

    /**
     * Gets tomorrow low temp.
     *
     * @return the tomorrow low temp
     */
    public float getTomorrowLowTemp() {
        return mTomorrowLowTemp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTempRaiseOrFallViewTag, mDressInfoValue,
                mTodayHighTemp, mTomorrowHighTemp, mTomorrowLowTemp);
    }

    /**
     * Sets dress info value.
     *
     * @param dressInfoValue the dress info value
     */
    public void setDressInfoValue(int dressInfoValue) {
        this.mDressInfoValue = dressInfoValue;
    }

    /**
     * Sets temp raise or fall view tag.
     *
     * @param tempRaiseOrFallViewTag the temp raise or fall view tag
     */
    public void setTempRaiseOrFallViewTag(int tempRaiseOrFallViewTag) {
        this.mTempRaiseOrFallViewTag = tempRaiseOrFallViewTag;
    }

    /**
     * Sets today high temp.
     *
     * @param todayHighTemp the today high temp
     */
    public void setTodayHighTemp(float todayHighTemp) {
        this.mTodayHighTemp = todayHighTemp;
    }

    /**
     * Sets tomorrow high temp.
     *
     * @param tomorrowHighTemp the tomorrow high temp
     */
    public void setTomorrowHighTemp(float tomorrowHighTemp) {
        this.mTomorrowHighTemp = tomorrowHighTemp;
    }

    /**
     * Sets tomorrow low temp.
     *
     * @param tomorrowLowTemp the tomorrow low temp
     */
    public void setTomorrowLowTemp(float tomorrowLowTemp) {
        this.mTomorrowLowTemp = tomorrowLowTemp;
    }

    /**
     * shouldShowRaiseOrFallCard.
     *
     * @return ture: show false:don't show
     */
    public boolean shouldShowRaiseOrFallCard() {
        // Only the raise and fall values show a card; every other tag hides it.
        return mTempRaiseOrFallViewTag == SHOW_TEMP_RAISE_CARD
            || mTempRaiseOrFallViewTag == SHOW_TEMP_FALL_CARD;
    }

    @Override
    public String toString() {
        return "DressSuggestInfo{"
            + "mTempRaiseOrFallViewTag=" + mTempRaiseOrFallViewTag
            + ", mDressInfoValue=" + mDressInfoValue
            + ", mTodayHighTemp=" + mTodayHighTemp
            + ", mTomorrowHighTemp=" + mTomorrowHighTemp
            + ", mTomorrowLowTemp=" + mTomorrowLowTemp + '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Field order here is the wire layout read back by the Parcel constructor.
        dest.writeInt(mTempRaiseOrFallViewTag);
        dest.writeInt(mDressInfoValue);
        dest.writeFloat(mTodayHighTemp);
        dest.writeFloat(mTomorrowHighTemp);
        dest.writeFloat(mTomorrowLowTemp);
    }
}
