package com.hihonor.android.totemweather;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * Text search helpers under StringUtils2, on Kotlin's own string functions: index of a string,
 * of any of several chars or of a char sequence, last index, and prefix and suffix tests.
 */
public final class StringSearch {
    private StringSearch() {
    }

    public static int indexOf(int startIndex, CharSequence charSequence, String str, boolean ignoreCase) {
        return StringsKt.indexOf(charSequence, str, startIndex, ignoreCase);
    }

    /**
     * Takes the default arguments in the mask's way: bit 2 starts at 0, bit 4 compares with case;
     * both are the defaults, so every mask searches from the start, with case.
     */
    public static int findIndex(CharSequence charSequence, String str, int mask) {
        return indexOf(0, charSequence, str, false);
    }

    public static int indexOfAny(int startIndex, CharSequence charSequence, boolean ignoreCase, char[] chars) {
        return StringsKt.indexOfAny(charSequence, chars, startIndex, ignoreCase);
    }

    /**
     * First index in [startIndex, endIndex - other's length] where other matches, or -1.
     */
    public static int indexOfRange(CharSequence charSequence, CharSequence other, int startIndex, int endIndex,
            boolean ignoreCase) {
        int last = Math.min(endIndex, charSequence.length()) - other.length();
        for (int i = Math.max(startIndex, 0); i <= last; i++) {
            int j = 0;
            while (j < other.length()
                    && CharsKt.equals(charSequence.charAt(i + j), other.charAt(j), ignoreCase)) {
                j++;
            }
            if (j == other.length()) {
                return i;
            }
        }
        return -1;
    }

    public static int lastIndex(CharSequence charSequence) {
        return charSequence.length() - 1;
    }

    public static boolean startsWith(String str, String prefix) {
        return str.startsWith(prefix);
    }

    public static boolean endsWith(String str, String suffix) {
        return str.endsWith(suffix);
    }
}
