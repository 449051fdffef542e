package com.hihonor.android.totemweather;

/**
 * Wraps a removed WeatherItem, and toString prints it as Removed[item].
 */
final class RemovedItem {
    public final WeatherItem item;

    public RemovedItem(WeatherItem item) {
        this.item = item;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.item + "]";
    }
}
