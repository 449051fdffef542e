/*
 * Orders CityInfo objects so that a location city sorts ahead of a non-location city, but only
 * while the FeatureFlags.HN_XENON_LOCATION_SORT flag is on. Every other pair compares as equal, so
 * a stable sort keeps such cities in their existing order.
 */
package com.hihonor.android.totemweather.edit;

import com.hihonor.android.totemweather.FeatureFlags;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.io.Serializable;
import java.util.Comparator;

class EditCityListAdapter$CityListComparator implements Comparator<Object>, Serializable {
    private static final long serialVersionUID = 1;

    // Lets the adapter create the comparator.
    EditCityListAdapter$CityListComparator(int unused) {
        this();
    }

    private EditCityListAdapter$CityListComparator() {
    }

    /**
     * Compare two location
     *
     * @param arg0 object
     * @param arg1 object
     * @return int
     */
    @Override
    public final int compare(Object arg0, Object arg1) {
        // A non-CityInfo argument fails here with ClassCastException.
        CityInfo cityInfo0 = (CityInfo) arg0;
        CityInfo cityInfo1 = (CityInfo) arg1;
        // With the flag off, or with either argument null, the method returns 0 for every pair.
        if (FeatureFlags.HN_XENON_LOCATION_SORT) {
            if (cityInfo0 != null && cityInfo1 != null) {
                if (cityInfo0.isLocationCity() && !cityInfo1.isLocationCity()) {
                    return -1;
                } else if (!cityInfo0.isLocationCity() && cityInfo1.isLocationCity()) {
                    return 1;
                }
            }
        }
        return 0;
    }
}
