/*
 * Exposes a range's start and inclusive end as Comparable values.
 */
package com.hihonor.android.totemweather;

public interface ComparableRange {
    Comparable getEndInclusive();

    Comparable getStart();
}
