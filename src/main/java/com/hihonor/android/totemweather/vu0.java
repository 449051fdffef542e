package com.hihonor.android.totemweather;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class vu0 {
    /**
     * Returns the elements of set that are not in set2, in set's iteration order. When set2 is
     * empty, the result comes from CollectionsKt.toSet instead.
     */
    public static Set D0(Set set, Set set2) {
        Set result;
        Intrinsics.checkNotNullParameter(set, "<this>");
        Intrinsics.checkNotNullParameter(set2, "elements");
        if (set2.isEmpty()) {
            result = CollectionsKt.toSet(set);
        } else {
            LinkedHashSet difference = new LinkedHashSet();
            for (Object element : set) {
                if (!set2.contains(element)) {
                    difference.add(element);
                }
            }
            result = difference;
        }
        return result;
    }

    /**
     * Union in insertion order: set first, then set2. For sizes 3 and 4, the capacity hint is
     * derived from 7.
     */
    public static LinkedHashSet E0(Set set, Set set2) {
        int initialCapacity;
        Intrinsics.checkNotNullParameter(set, "<this>");
        Intrinsics.checkNotNullParameter(set2, "elements");
        Integer valueOf = set2.size();
        if (valueOf != null) {
            initialCapacity = valueOf.intValue() + set.size();
        } else {
            initialCapacity = set.size() * 2;
        }
        LinkedHashSet result = new LinkedHashSet(MapsKt.mapCapacity(initialCapacity));
        result.addAll(set);
        CollectionsKt.addAll(result, set2);
        return result;
    }

    /**
     * A later pair with an equal key overwrites an earlier one.
     */
    public static final void F0(HashMap hashMap, Pair[] pairArr) {
        Intrinsics.checkNotNullParameter(pairArr, "pairs");
        for (Pair pair : pairArr) {
            hashMap.put(pair.component1(), pair.component2());
        }
    }

    /**
     * No arguments gives the empty set. One argument gives an immutable singleton. Otherwise the result is
     * a LinkedHashSet: duplicates collapse and first-seen order is kept.
     */
    public static Set G0(Object... objArr) {
        if (objArr.length > 0) {
            if (objArr.length != 1) {
                Set result = new LinkedHashSet(MapsKt.mapCapacity(objArr.length));
                for (Object element : objArr) {
                    result.add(element);
                }
                return result;
            }
            Set set = Collections.singleton(objArr[0]);
            Intrinsics.checkNotNullExpressionValue(set, "singleton(...)");
            return set;
        }
        return SetsKt.emptySet();
    }
}
