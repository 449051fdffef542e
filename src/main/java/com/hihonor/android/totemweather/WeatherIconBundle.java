package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;

/**
 * One layer of the weather icon the app hands to the launcher with the launcher_weather_icon_change broadcast: an
 * icon resource (by name, since the launcher reads it from this package) and the text shown with it.
 */
public final class WeatherIconBundle {
    private final String iconName;
    private final String text;

    private WeatherIconBundle(String iconName, String text) {
        this.iconName = iconName;
        this.text = text;
    }

    /**
     * The weather icon for the code, with the temperature text when the temperature is valid (empty otherwise).
     */
    public static WeatherIconBundle[] create(Context context, int weatherIcon, float temperature, boolean isValidTemp) {
        int iconRes = WidgetIconUtils2.getWidgetIconRes(weatherIcon);
        String text = isValidTemp
                ? LocaleUtils.formatTemperature(String.valueOf(FloatFormatter.formatTemperature(temperature))) : "";
        return new WeatherIconBundle[]{
                new WeatherIconBundle(context.getResources().getResourceEntryName(iconRes), text)};
    }

    /**
     * Packs the layers in order: "icon_count", then "icon_name_i" and "icon_text_i" for each layer i.
     */
    public static Bundle toBundle(WeatherIconBundle[] icons) {
        Bundle bundle = new Bundle();
        bundle.putInt("icon_count", icons.length);
        for (int i = 0; i < icons.length; i++) {
            bundle.putString("icon_name_" + i, icons[i].iconName);
            bundle.putString("icon_text_" + i, icons[i].text);
        }
        return bundle;
    }
}
