package com.hihonor.android.totemweather;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Resolves the location city's names (country, province, state, city) in the current language
 * from its coordinates through the system geocoder, so the display list can compare them with the
 * other cities.
 */
public final class LocationNameProvider {
    private static final String TAG = "LocationNameProvider";

    private static final String SEPARATOR = "\n";

    private static final int NAME_COUNT = 4;

    private static volatile LocationNameProvider instance;

    private LocationNameProvider() {
    }

    public static LocationNameProvider getInstance() {
        if (instance == null) {
            synchronized (LocationNameProvider.class) {
                if (instance == null) {
                    instance = new LocationNameProvider();
                }
            }
        }
        return instance;
    }

    /**
     * The four names joined by line breaks, or null when the city has no coordinates or the
     * geocoder has no answer.
     */
    public String getFullLocationName(Context context, CityInfo city) {
        if (context == null || city == null || TextUtils.isEmpty(city.mCityLat)
                || TextUtils.isEmpty(city.mCityLon) || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(
                    Double.parseDouble(city.mCityLat), Double.parseDouble(city.mCityLon), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            return nonNull(address.getCountryName()) + SEPARATOR + nonNull(address.getAdminArea())
                    + SEPARATOR + nonNull(address.getSubAdminArea()) + SEPARATOR
                    + nonNull(address.getLocality());
        } catch (IOException | IllegalArgumentException e) {
            Logger2.error(TAG, "getFullLocationName failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Splits a name from getFullLocationName into country, province, state and city; null when
     * it is not one.
     */
    public static String[] splitLocationName(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return null;
        }
        String[] names = fullName.split(SEPARATOR, -1);
        return names.length == NAME_COUNT ? names : null;
    }

    /**
     * Writes the non-empty names of splitLocationName into the city; null leaves it unchanged.
     */
    public static void setLocationNames(CityInfo city, String[] names) {
        if (city == null || names == null) {
            return;
        }
        if (!TextUtils.isEmpty(names[0])) {
            city.mCountryName = names[0];
        }
        if (!TextUtils.isEmpty(names[1])) {
            city.mProvinceName = names[1];
        }
        if (!TextUtils.isEmpty(names[2])) {
            city.mStateName = names[2];
        }
        if (!TextUtils.isEmpty(names[3])) {
            city.mCityName = names[3];
        }
    }

    private static String nonNull(String name) {
        return name == null ? "" : name;
    }
}
