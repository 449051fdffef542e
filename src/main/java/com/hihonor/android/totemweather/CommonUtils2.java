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

    /**
     * Fixed switch: nothing in the tree says when the widget's unit view shows the unit symbol
     * instead of the stored unit text, so it shows the text.
     */
    public static boolean isUnitSymbolEnabled() {
        return false;
    }

    /**
     * Fixed switch: nothing in the tree turns on tomorrow's weather inside the small card, so the
     * card keeps today's.
     */
    public static boolean isTomorrowCardEnabled() {
        return false;
    }
}
