/*
 * Comparator for Strings that orders by character code from index 4 onward, breaks ties by length,
 * and returns only -1, 0 or 1.
 */
package com.hihonor.android.totemweather;

import java.util.Comparator;

public final class StringOrderComparator implements Comparator {
    StringOrderComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        Preconditions.checkParameterNotNull(str, "a");
        Preconditions.checkParameterNotNull(str2, "b");
        // Only the shared length past index 4 is compared. "abcdX" against "wxyzA" gives 1 because
        // X comes after A, and "abcd" against "zzzzz" gives -1 on length alone. Equal-length
        // strings that differ only in their first four characters compare as 0.
        int min = Math.min(str.length(), str2.length());
        // the first four characters are skipped
        int index = 4;
        while (index < min) {
            char charAt = str.charAt(index);
            char charAt2 = str2.charAt(index);
            if (charAt != charAt2) {
                return Preconditions.compareInts(charAt, charAt2) >= 0 ? 1 : -1;
            }
            index++;
        }
        int length = str.length();
        int length2 = str2.length();
        if (length == length2) {
            return 0;
        }
        return length >= length2 ? 1 : -1;
    }
}
