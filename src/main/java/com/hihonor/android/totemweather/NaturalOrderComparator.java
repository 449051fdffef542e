/*
 * Single shared comparator that orders Comparable values by their own compareTo, after checking
 * each argument for null.
 */
package com.hihonor.android.totemweather;

import java.util.Comparator;

final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    private NaturalOrderComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Either argument that is not Comparable makes these casts throw ClassCastException.
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        Preconditions.checkParameterNotNull(comparable, "a");
        Preconditions.checkParameterNotNull(comparable2, "b");
        return comparable.compareTo(comparable2);
    }

    /**
     * Returns the JDK's shared reverse natural order instead of wrapping this one.
     */
    @Override
    public final Comparator reversed() {
        return Comparator.reverseOrder();
    }
}
