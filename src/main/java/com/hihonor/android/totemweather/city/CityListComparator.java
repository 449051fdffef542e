/*
 * Orders CityInfo objects so that, when the location-sort feature flag is on, a location city
 * sorts before a non-location city. Every other pair compares as equal, including pairs with a
 * null city or with the flag off.
 */
package com.hihonor.android.totemweather.city;

import com.hihonor.android.totemweather.FeatureFlags;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.io.Serializable;
import java.util.Comparator;

class CityListComparator implements Comparator, Serializable {
    private static final long serialVersionUID = 1;

    CityListComparator() {
    }

    @Override
    public final int compare(Object o, Object t) {
        CityInfo city1 = (CityInfo) o;
        CityInfo city2 = (CityInfo) t;
        if (FeatureFlags.HN_XENON_LOCATION_SORT && city1 != null && city2 != null) {
            if (city1.isLocationCity() && !city2.isLocationCity()) {
                return -1;
            }
            if (!city1.isLocationCity() && city2.isLocationCity()) {
                return 1;
            }
        }
        return 0;
    }
}
