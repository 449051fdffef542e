/*
 * Sorts LifeIndexInfo objects in ascending order of their level, so lower levels come first.
 */
package com.hihonor.android.totemweather.utils;

import com.hihonor.android.totemweather.entity.LifeIndexInfo;

import java.io.Serializable;
import java.util.Comparator;

class LifeIndexHelper$LifeIndexInfoComparator implements Comparator<Object>, Serializable {
    private static final long serialVersionUID = 5984965676980632439L;

    // Lets the helper create the comparator.
    LifeIndexHelper$LifeIndexInfoComparator(int unused) {
        this();
    }

    private LifeIndexHelper$LifeIndexInfoComparator() {
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        LifeIndexInfo lifeIndex0 = (LifeIndexInfo) arg0;
        LifeIndexInfo lifeIndex1 = (LifeIndexInfo) arg1;
        // A null entry counts as level 0. With levels 2 and null, the null entry sorts first
        // because 0 < 2.
        int levelInt0 = lifeIndex0 != null ? lifeIndex0.getLevel() : 0;
        int levelInt1 = lifeIndex1 != null ? lifeIndex1.getLevel() : 0;
        // Integer.compare avoids the int overflow that subtracting the two levels could cause.
        return Integer.compare(levelInt0, levelInt1);
    }
}
