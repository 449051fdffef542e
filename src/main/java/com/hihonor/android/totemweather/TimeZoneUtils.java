package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Compares a city's country name with the country of the mobile network the device is registered in.
 */
public final class TimeZoneUtils {
    private static final String TAG = "TimeZoneUtils";

    private TimeZoneUtils() {
    }

    /**
     * Gives 0 when the country name belongs to the ISO country code, 1 when it belongs to another
     * country, and -1 when either side is unknown, so no reliable answer can be given. A null code
     * is read from the registered network.
     */
    public static int matchCountryCode(Context context, String countryName, String isoCode) {
        String networkIso = isoCode == null ? WeatherStatUtils.getCountryCodeFromRegisterNetwork(context) : isoCode;
        String cityIso = countryNameToIso(countryName);
        if (TextUtils.isEmpty(networkIso) || TextUtils.isEmpty(cityIso)) {
            Logger2.debug(TAG, "matchCountryCode->iso unknown, network: " + networkIso + ", city: " + cityIso);
            return -1;
        }
        return cityIso.equalsIgnoreCase(networkIso) ? 0 : 1;
    }

    private static String countryNameToIso(String countryName) {
        if (TextUtils.isEmpty(countryName)) {
            return "";
        }
        String name = countryName.trim();
        for (String iso : Locale.getISOCountries()) {
            Locale locale = new Locale("", iso);
            if (iso.equalsIgnoreCase(name) || name.equalsIgnoreCase(locale.getDisplayCountry(Locale.ENGLISH))
                    || name.equals(locale.getDisplayCountry(Locale.SIMPLIFIED_CHINESE))) {
                return iso;
            }
        }
        return "";
    }
}
