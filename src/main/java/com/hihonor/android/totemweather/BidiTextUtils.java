package com.hihonor.android.totemweather;

/**
 * Direction marks for text the app assembles itself from a number and a unit.
 */
public final class BidiTextUtils {
    private BidiTextUtils() {
    }

    /**
     * A builder that starts with the app's direction mark (the prefix of BuildersKt.getBidiMarks)
     * followed by text; the caller appends the rest.
     */
    public static StringBuilder prependBidiMark(String text) {
        return new StringBuilder(BuildersKt.getBidiMarks().getFirst()).append(text);
    }
}
