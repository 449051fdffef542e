/*
 * Enum of three constants whose static block builds Kotlin enum entries from values().
 */
package com.hihonor.android.totemweather;

public enum OverflowPolicy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    static {
        kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
