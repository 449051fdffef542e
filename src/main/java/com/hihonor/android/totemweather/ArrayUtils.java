package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Array helpers in the manner of Kotlin's array functions: membership, copies into lists, the
 * single element and indexed iteration.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** True when array holds an element equal to element (null matches null). */
    public static boolean contains(Object[] array, Object element) {
        return Arrays.asList(array).contains(element);
    }

    /** The only element; throws when the array is empty or has more than one. */
    public static char single(char[] array) {
        if (array.length == 0) {
            throw new java.util.NoSuchElementException("Array is empty.");
        }
        if (array.length > 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        }
        return array[0];
    }

    public static ArrayList toArrayList(Object[] array) {
        return new ArrayList(Arrays.asList(array));
    }

    public static ArrayList toMutableList(Object[] array) {
        return new ArrayList(Arrays.asList(array));
    }

    /** A read-only list of the elements. */
    public static List toList(Object[] array) {
        return Collections.unmodifiableList(new ArrayList(Arrays.asList(array)));
    }

    /** The elements paired with their indices, read afresh on each iteration. */
    public static LazyIterable withIndex(Object[] array) {
        return new LazyIterable(new IteratorSupplier(array, 0));
    }
}
