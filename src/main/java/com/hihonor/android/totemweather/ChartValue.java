package com.hihonor.android.totemweather;

/**
 * One day of the daily temperature chart: its high and low temperature.
 */
public final class ChartValue {
    private float high;

    private float low;

    public float getHigh() {
        return high;
    }

    public void setHighValue(float high) {
        this.high = high;
    }

    public float getLow() {
        return low;
    }

    public void setLowValue(float low) {
        this.low = low;
    }
}
