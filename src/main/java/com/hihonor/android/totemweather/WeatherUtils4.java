package com.hihonor.android.totemweather;

import android.content.Context;

/**
 * Layout and font switches of the widget and card views. Nothing in the app sets them, so each
 * keeps the plain layout.
 */
public final class WeatherUtils4 {
    private WeatherUtils4() {
    }

    /** The temperature unit never goes in front of the number: no language here is marked for it. */
    public static boolean isUnitPrefixLanguage() {
        return false;
    }

    /** The newer font feature settings stay off: nothing turns them on. */
    public static boolean useLatestFontFeature() {
        return false;
    }

    /** No location restriction is set for any region or device. */
    public static boolean isLocationRestricted(Context context) {
        return false;
    }

    /** The widget text keeps its default gravity: nothing asks for start gravity. */
    public static boolean isGravityStart() {
        return false;
    }

    /** The unit stays on its own view next to the temperature: nothing asks for it inline. */
    public static boolean isUnitInline() {
        return false;
    }

    /** The "ss01" stylistic set stays off: nothing turns it on. */
    public static boolean useFontFeatureSs01() {
        return false;
    }
}
