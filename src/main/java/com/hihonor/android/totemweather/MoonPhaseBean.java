package com.hihonor.android.totemweather;

import android.text.TextUtils;

/**
 * Moon phase card data. It is an empty view whenever phaseName is null or empty, even if the times
 * or illumination are set.
 */
public final class MoonPhaseBean extends SecondItemData {
    /**
     * Holds -1 until a phase index is set. The setter also accepts null.
     */
    private Integer phaseIndex = -1;

    private String setTime;

    private String riseTime;

    private String illumination;

    private String phaseName;

    @Override
    public final boolean isEmptyView() {
        return TextUtils.isEmpty(this.phaseName);
    }

    public final Integer getPhaseIndex() {
        return this.phaseIndex;
    }

    public final void setPhaseIndex(Integer phaseIndex) {
        this.phaseIndex = phaseIndex;
    }

    public final String getRiseTime() {
        return this.riseTime;
    }

    public final void setRiseTime(String riseTime) {
        this.riseTime = riseTime;
    }

    public final String getSetTime() {
        return this.setTime;
    }

    public final void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    public final String getIllumination() {
        return this.illumination;
    }

    public final void setIllumination(String illumination) {
        this.illumination = illumination;
    }

    public final String getPhaseName() {
        return this.phaseName;
    }

    public final void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_moon_phase;
    }

    @Override
    public final String getModelName() {
        return "moon_phase";
    }
}
