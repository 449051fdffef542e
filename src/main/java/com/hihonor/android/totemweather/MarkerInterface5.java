package com.hihonor.android.totemweather;

/**
 * Told when the travel-assistant chart's temperature switch changes state (0 or 1).
 */
public interface MarkerInterface5 {
    void switchState(int i);
}
