package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Finds the ISO 3166 country code of a country given by name, as weather data names it (in English or in the
 * device language).
 */
public final class CountryCodeHelper {
    private CountryCodeHelper() {
    }

    /**
     * The two-letter code of the named country.
     *
     * @param context context, for the device language
     * @param countryName country name, English or localized
     * @return the code, or "" when the name is empty or matches no country
     */
    public static String getCountryCode(Context context, String countryName) {
        if (TextUtils.isEmpty(countryName)) {
            return "";
        }
        String name = countryName.trim();
        Locale deviceLocale = context == null
                ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        for (String code : Locale.getISOCountries()) {
            Locale country = new Locale("", code);
            if (name.equalsIgnoreCase(country.getDisplayCountry(Locale.ENGLISH))
                    || name.equalsIgnoreCase(country.getDisplayCountry(deviceLocale))) {
                return code;
            }
        }
        return "";
    }
}
