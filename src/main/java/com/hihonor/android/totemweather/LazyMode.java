package com.hihonor.android.totemweather;

/**
 * How a lazy value may be initialised when several threads ask for it: under a lock
 * (SYNCHRONIZED), by publication of the first finished result (PUBLICATION), or without any
 * guard (NONE), as in Kotlin's LazyThreadSafetyMode.
 */
public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
