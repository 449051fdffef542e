package com.hihonor.android.totemweather;

/**
 * Small app-wide switches read by the widget and provider code.
 */
public final class CommonUtils2 {
    private CommonUtils2() {
    }

    /**
     * The user picks the temperature unit (WeatherSettings.setTempUnitAndNotify), and
     * temperature_unit_strings holds exactly the selectable units, so the stored unit is always used.
     */
    public static boolean isTempUnitSelectable() {
        return true;
    }
}
