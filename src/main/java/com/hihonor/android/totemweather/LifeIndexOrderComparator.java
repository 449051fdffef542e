/*
 * Sorts LifeIndexInfo entries by ascending display order, with a null entry counted as order 0.
 * Integer.compare avoids the overflow that subtracting the two orders could cause.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.LifeIndexInfo;

import java.io.Serializable;
import java.util.Comparator;

final class LifeIndexOrderComparator implements Comparator, Serializable {
    @Override
    public final int compare(Object obj, Object obj2) {
        LifeIndexInfo lifeIndexInfo = (LifeIndexInfo) obj;
        LifeIndexInfo lifeIndexInfo2 = (LifeIndexInfo) obj2;
        return Integer.compare(lifeIndexInfo != null ? lifeIndexInfo.getDisplayOrder() : 0, lifeIndexInfo2 != null ? lifeIndexInfo2.getDisplayOrder() : 0);
    }
}
