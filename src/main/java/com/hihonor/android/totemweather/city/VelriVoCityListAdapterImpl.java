/*
 * Decides whether a city name is shown. It hides the name only when the default locale language is
 * "pl" and the ro.config.noShowCityName system property is "true". A null name or admin always
 * shows it.
 */
package com.hihonor.android.totemweather.city;

import com.hihonor.android.os.SystemPropertiesEx;

import velrivo.src.com.hihonor.android.totemweather.city.VelriVoCityListAdapter;

import java.util.Locale;

public class VelriVoCityListAdapterImpl extends VelriVoCityListAdapter {
    /**
     * Read once when the class loads, so a later property change is not seen by this process.
     */
    private static final boolean IS_NO_SHOW_CITY = "true".equals(SystemPropertiesEx.get("ro.config.noShowCityName", "false"));

    @Override
    public boolean isShowCityName(String cityName, String admin) {
        if (admin == null || cityName == null) {
            return true;
        }
        if ("pl".equals(Locale.getDefault().getLanguage()) && IS_NO_SHOW_CITY) {
            return false;
        }
        return true;
    }
}
