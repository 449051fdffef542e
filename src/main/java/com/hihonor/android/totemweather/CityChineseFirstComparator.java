/*
 * Sorts Chinese cities before other cities, but only while DeviceEnv.isChineseLocale is set. When
 * that flag is off, when either city is null, or when both cities have the same Chinese status, it
 * returns 0. The result is then a tie, and the city order is left to the sort.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.io.Serializable;
import java.util.Comparator;

final class CityChineseFirstComparator implements Comparator,
        Serializable {
    @Override
    public final int compare(Object lhs, Object rhs) {
        boolean isZh = DeviceEnv.isChineseLocale;
        CityInfo itemLeft = (CityInfo) lhs;
        CityInfo itemRight = (CityInfo) rhs;
        if (isZh && itemLeft != null && itemRight != null) {
            if (itemLeft.isChineseCity() && !itemRight.isChineseCity()) {
                return -1;
            }
            if (!itemLeft.isChineseCity() && itemRight.isChineseCity()) {
                return 1;
            }
        }
        return 0;
    }
}
