/*
 * Two orientations, each with a fixed integer code (0 horizontal, 1 vertical) that getValue
 * returns regardless of declaration order.
 */
package com.hihonor.android.totemweather;

public enum Orientation {
    HORIZONTAL(0),
    VERTICAL(1);

    private final int value;

    static {
        kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    Orientation(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
