/*
 * Value object for the no-city state holding two flags, minor-enable and GPS-open. It has no
 * setters, and equals, hashCode and toString are all based on both flags.
 */
package com.hihonor.android.totemweather;

public final class NoCityData extends BaseWeatherItem {
    private boolean isMinorEnable;
    private boolean isGpsOpen;

    public NoCityData(boolean z, boolean z2) {
        this.isMinorEnable = z;
        this.isGpsOpen = z2;
    }

    public final boolean isGpsOpen() {
        return this.isGpsOpen;
    }

    public final boolean isMinorEnable() {
        return this.isMinorEnable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoCityData)) {
            return false;
        }
        NoCityData noCityData = (NoCityData) obj;
        if (this.isMinorEnable != noCityData.isMinorEnable) {
            return false;
        }
        return this.isGpsOpen == noCityData.isGpsOpen;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (isMinorEnable=true,
        // isGpsOpen=false) hashes to 1231 * 31 + 1237 = 39398.
        return Boolean.hashCode(this.isGpsOpen) + (Boolean.hashCode(this.isMinorEnable) * 31);
    }

    @Override
    public final String toString() {
        return "NoCityData(isMinorEnable=" + this.isMinorEnable + ", isGpsOpen=" + this.isGpsOpen + ')';
    }
}
