/*
 * Combines one day's readings, whose field names and types match ManyDays, with moon rise, set and
 * phase values, whose types match MoonInfo, into one record keyed by a date string. The date is
 * required at construction and can't change afterward. String fields start as empty strings and
 * every String setter passes its argument to Preconditions.checkParameterNotNull before storing
 * it, while the float setters store values as given. Float fields start at 0.0f.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.Preconditions;

@Keep
public final class ManyDaysAllData {
    private float mslp;
    /**
     * Final; getDateTime returns the string given to the constructor, in whatever format the
     * caller used.
     */
    private final String dateTime;
    private float tMin;
    private String skycon;
    private float cvpr;
    private float windSpeed;
    private float lspr;
    private float humidity;
    private float tMax;
    private float windDir;
    private float t2m;
    private float nlwrt;
    private String rise;
    private String set;
    private String phaseName;
    /**
     * phase is a float, as in MoonInfo, whereas MoonBean stores it as a double, so copying from
     * MoonBean narrows the value.
     */
    private float phase;
    private String phaseCode;

    public ManyDaysAllData(String date) {
        // The date goes through the same check as the String setters before it is stored, with
        // "date" as the name argument.
        Preconditions.checkParameterNotNull(date, "date");
        dateTime = date;
        // With these empty strings the String getters return a non-null value even before any
        // setter runs.
        rise = "";
        set = "";
        phaseName = "";
        phaseCode = "";
        skycon = "";
    }

    public final float getMslp() {
        return mslp;
    }

    public final void setMslp(float mslp) {
        this.mslp = mslp;
    }

    public final float getTMin() {
        return tMin;
    }

    public final void setTMin(float tMin) {
        this.tMin = tMin;
    }

    public final String getSkycon() {
        return skycon;
    }

    public final void setSkycon(String skycon) {
        // "<set-?>" is passed as the name in all five String setters, rather than the field's own
        // name.
        Preconditions.checkParameterNotNull(skycon, "<set-?>");
        this.skycon = skycon;
    }

    public final float getCvpr() {
        return cvpr;
    }

    public final void setCvpr(float cvpr) {
        this.cvpr = cvpr;
    }

    public final float getWindSpeed() {
        return windSpeed;
    }

    public final void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public final float getLspr() {
        return lspr;
    }

    public final void setLspr(float lspr) {
        this.lspr = lspr;
    }

    public final float getHumidity() {
        return humidity;
    }

    public final void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public final float getTMax() {
        return tMax;
    }

    public final void setTMax(float tMax) {
        this.tMax = tMax;
    }

    public final float getWindDir() {
        return windDir;
    }

    public final void setWindDir(float windDir) {
        this.windDir = windDir;
    }

    public final float getT2m() {
        return t2m;
    }

    public final void setT2m(float t2m) {
        this.t2m = t2m;
    }

    public final float getNlwrt() {
        return nlwrt;
    }

    public final void setNlwrt(float nlwrt) {
        this.nlwrt = nlwrt;
    }

    public final String getRise() {
        return rise;
    }

    public final void setRise(String rise) {
        Preconditions.checkParameterNotNull(rise, "<set-?>");
        this.rise = rise;
    }

    public final String getSet() {
        return set;
    }

    public final void setSet(String set) {
        Preconditions.checkParameterNotNull(set, "<set-?>");
        this.set = set;
    }

    public final String getPhaseName() {
        return phaseName;
    }

    public final void setPhaseName(String phaseName) {
        Preconditions.checkParameterNotNull(phaseName, "<set-?>");
        this.phaseName = phaseName;
    }

    public final String getDateTime() {
        return dateTime;
    }

    public final float getPhase() {
        return phase;
    }

    public final void setPhase(float phase) {
        this.phase = phase;
    }

    public final String getPhaseCode() {
        return phaseCode;
    }

    public final void setPhaseCode(String phaseCode) {
        Preconditions.checkParameterNotNull(phaseCode, "<set-?>");
        this.phaseCode = phaseCode;
    }
}
