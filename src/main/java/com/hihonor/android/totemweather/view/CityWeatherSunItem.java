/*
 * Holds a shared lookup from moon phase index 0 to 7 to its drawable resource, filled once by the
 * static initializer when the class loads.
 */
package com.hihonor.android.totemweather.view;

import android.util.SparseIntArray;

import com.hihonor.android.totemweather.R;

public class CityWeatherSunItem {
    private static final int MOON_PHASE_1 = 0;
    private static final int MOON_PHASE_2 = 1;
    private static final int MOON_PHASE_3 = 2;
    private static final int MOON_PHASE_4 = 3;
    private static final int MOON_PHASE_5 = 4;
    private static final int MOON_PHASE_6 = 5;
    private static final int MOON_PHASE_7 = 6;
    private static final int MOON_PHASE_8 = 7;

    /**
     * Public and mutable. SparseIntArray.get returns 0 for an index outside 0 to 7 unless the
     * caller passes a default.
     */
    public static final SparseIntArray moonIcons = new SparseIntArray();

    static {
        moonIcons.put(MOON_PHASE_1, R.drawable.ic_weather_moon_1);
        moonIcons.put(MOON_PHASE_2, R.drawable.ic_weather_moon_2);
        moonIcons.put(MOON_PHASE_3, R.drawable.ic_weather_moon_3);
        moonIcons.put(MOON_PHASE_4, R.drawable.ic_weather_moon_4);
        moonIcons.put(MOON_PHASE_5, R.drawable.ic_weather_moon_5);
        moonIcons.put(MOON_PHASE_6, R.drawable.ic_weather_moon_6);
        moonIcons.put(MOON_PHASE_7, R.drawable.ic_weather_moon_7);
        moonIcons.put(MOON_PHASE_8, R.drawable.ic_weather_moon_8);
    }

}
