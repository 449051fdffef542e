package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class Astronomy {
    @SerializedName("days")
    private List<DayBean> days;
    /**
     * Primitive int, so a missing "offset" reads as 0, the same as an explicit zero offset.
     */
    @SerializedName("offset")
    private int offset;
    @SerializedName("timezone")
    private String timezone;

    /**
     * get days value
     *
     * @return the days value
     */
    public final List<DayBean> getDays() {
        // Returns the stored list itself, not a copy; null when "days" is absent.
        return days;
    }

    /**
     * get offset
     *
     * @return the offset
     */
    public final int getOffset() {
        return offset;
    }

    /**
     * get timezone
     *
     * @return the timezone
     */
    public final String getTimezone() {
        return timezone;
    }

    /**
     * set days value
     *
     * @param days the days value
     */
    public final void setDays(List<DayBean> days) {
        this.days = days;
    }

    /**
     * set offset value
     *
     * @param offset the offset value
     */
    public final void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * set timezone value
     *
     * @param timezone the timezone value
     */
    public final void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
