/*
 * Holds one day's moon data as Gson reads it from the moon object nested in DayBean: rise and set
 * strings, the phase as a name, a code and a number, an image string, and day counts to the next
 * full and new moon. Fields are private and reached through getters and setters, while Gson writes
 * them by reflection. Missing strings read as null, the phase as 0.0 and the counts as 0.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class MoonBean {
    @SerializedName("rise")
    private String rise;

    @SerializedName("set")
    private String set;

    @SerializedName("phase_name")
    private String phaseName;

    /**
     * phase is a double here, while MoonInfo and ManyDaysAllData keep it as a float, so moving the
     * value into either narrows it.
     */
    @SerializedName("phase")
    private double phase;

    @SerializedName("phase_code")
    private String phaseCode;

    /**
     * image is a plain string; nothing here loads or checks what it refers to.
     */
    @SerializedName("image")
    private String image;

    /**
     * Both counts are ints, so a missing key gives 0, the same as a count of zero days.
     */
    @SerializedName("days_to_next_full_moon")
    private int daysToNextFullMoon;

    @SerializedName("days_to_next_new_moon")
    private int daysToNextNewMoon;

    public final String getRise() {
        return rise;
    }

    public final String getSet() {
        return set;
    }

    public final String getPhaseName() {
        return phaseName;
    }

    public final double getPhase() {
        return phase;
    }

    public final String getPhaseCode() {
        return phaseCode;
    }

    public final String getImage() {
        return image;
    }

    public final void setRise(String rise) {
        this.rise = rise;
    }

    public final void setSet(String set) {
        this.set = set;
    }

    public final void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public final void setPhase(double phase) {
        this.phase = phase;
    }

    public final void setPhaseCode(String phaseCode) {
        this.phaseCode = phaseCode;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final int getDaysToNextFullMoon() {
        return daysToNextFullMoon;
    }

    public final void setDaysToNextFullMoon(int daysToNextFullMoon) {
        this.daysToNextFullMoon = daysToNextFullMoon;
    }

    public final int getDaysToNextNewMoon() {
        return daysToNextNewMoon;
    }

    public final void setDaysToNextNewMoon(int daysToNextNewMoon) {
        this.daysToNextNewMoon = daysToNextNewMoon;
    }
}
