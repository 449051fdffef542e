/*
 * Five constants; at class load the static block passes values() to enumEntries.
 */
package com.hihonor.android.totemweather;

public enum WorkerThreadState {
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED;

    static {
        kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
