/*
 * Provides null-tolerant helpers for lists, arrays, maps and JSON arrays: emptiness checks,
 * bounds-checked reads and removals, index lookup and size. Each treats a null container as empty
 * instead of throwing. getItem and removeItem bound the index through sizeOf, so a null container
 * has size 0 and the call returns null. The ARRAY_INDEX_* constants are plain integers equal to
 * the value in their names.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class ArrayUtils {
    public static final int ARRAY_INDEX_11 = 11;

    public static final int ARRAY_INDEX_TWELVE = 12;

    public static final int ARRAY_INDEX_THIRTEEN = 13;

    public static final int ARRAY_INDEX_FOURTEEN = 14;

    public static final int ARRAY_INDEX_FIFTEEN = 15;

    public static final int ARRAY_INDEX_SIXTEEN = 16;

    public static final int ARRAY_INDEX_SEVENTEEN = 17;

    public static final int ARRAY_INDEX_THIRTY = 30;

    public static final int ARRAY_INDEX_8 = 8;

    public static final int ARRAY_INDEX_NINE = 9;

    public static final int ARRAY_INDEX_FIVE = 5;

    public static final int ARRAY_INDEX_FOUR = 4;

    /**
     * The value -1, the same sentinel that getIndex returns as a literal.
     */
    public static final int ARRAY_INDEX_NOT_EXIST = -1;

    public static final int ARRAY_INDEX_ONE = 1;

    public static final int ARRAY_INDEX_SEVEN = 7;

    public static final int ARRAY_INDEX_SIX = 6;

    public static final int ARRAY_INDEX_TEN = 10;

    public static final int ARRAY_INDEX_THREE = 3;

    public static final int ARRAY_INDEX_TWO = 2;

    public static final int ARRAY_INDEX_ZERO = 0;

    /**
     * 设置统一的tag
     */
    private static final String TAG = "ArrayUtils";

    /**
     * Returns null for a null list, an out-of-range index or an exception from get, so a null
     * element stored in the list looks the same as a miss. With list [a, b] and index 2, sizeOf
     * gives 2, so 2 < 2 fails and null returns without calling get.
     */
    public static <T> T getItem(List<T> list, int index) {
        if ((index >= 0) && (index < sizeOf(list))) {
            try {
                return list.get(index);
            } catch (Exception e) {
                HwLog.error(TAG, "getItem Exception " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Same rules as the list overload: with a 3-element array, index 3 or -1 returns null.
     */
    public static <T> T getItem(T[] arrays, int index) {
        if ((index >= 0) && (index < sizeOf(arrays))) {
            try {
                return arrays[index];
            } catch (Exception e) {
                HwLog.error(TAG, "getItem arrays Exception " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns -1 for a null or empty list, a null obj or an absent obj; otherwise returns the
     * first index whose element equals obj.
     */
    public static int getIndex(List<?> list, Object obj) {
        if (isEmpty((Collection<?>) list) || obj == null) {
            return -1;
        }
        return !list.contains(obj) ? -1 : list.indexOf(obj);
    }

    /**
     * Uses the same bounds as getItem but does not catch exceptions thrown by get.
     */
    public static <T> T getListElement(List<T> list, int index) {
        if ((isEmpty((Collection<?>) list)) || (index < 0) || (index >= list.size())) {
            return null;
        }
        return list.get(index);
    }

    public static int getListSize(List<?> list) {
        if (isEmpty((Collection<?>) list)) {
            return 0;
        }
        return list.size();
    }

    public static boolean isEmpty(byte[] bArr) {
        return bArr == null || bArr.length == 0;
    }

    public static boolean isEmpty(int[] iArr) {
        return iArr == null || iArr.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] objArr) {
        return objArr == null || objArr.length == 0;
    }

    public static boolean isEmpty(JSONArray jSONArray) {
        return jSONArray == null || jSONArray.length() == 0;
    }

    /**
     * Equivalent to the negation of isEmpty(Collection).
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        if (collection == null) {
            return false;
        }
        return !collection.isEmpty();
    }

    /**
     * True only for a non-empty collection with 0 <= index < size; for a collection of size 3,
     * index 3 gives false.
     */
    public static boolean isSafeIndex(Collection<?> collection, int index) {
        if (isEmpty(collection)) {
            return false;
        }
        if ((index < 0) || (index >= collection.size())) {
            return false;
        }
        return true;
    }

    public static <T> boolean isSafeIndex(T[] tArr, int i) {
        if (isEmpty(tArr)) {
            return false;
        }
        if ((i < 0) || (i >= tArr.length)) {
            return false;
        }
        return true;
    }

    public static boolean isSafeIndex(int[] iArr, int i) {
        if (isEmpty(iArr)) {
            return false;
        }
        if ((i < 0) || (i >= iArr.length)) {
            return false;
        }
        return true;
    }

    /**
     * Skips a null map and a null or empty key or value, so a blank value never overwrites an
     * existing entry.
     */
    public static void mapAddItem(Map<String, String> map, String key, String value) {
        if (map == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        map.put(key, value);
    }

    private ArrayUtils() {

    }

    /**
     * Removes and returns the element at index, or returns null when the index is out of range or
     * remove throws, as it does on an unmodifiable list.
     */
    public static <T> T removeItem(List<T> list, int index) {
        if ((index >= 0) && (index < sizeOf(list))) {
            try {
                return list.remove(index);
            } catch (Exception e) {
                HwLog.error(TAG, "getItem Exception " + e.getMessage());
            }
        }
        return null;
    }

    public static int sizeOf(Collection<?> collection) {
        if (!isEmpty(collection)) {
            return collection.size();
        }
        return 0;
    }

    public static <T> int sizeOf(T[] tArr) {
        if (isEmpty(tArr)) {
            return 0;
        }
        return tArr.length;
    }
}
