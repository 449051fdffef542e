package com.hihonor.android.totemweather;

/**
 * Reordering these constants changes their ordinal values and ordinal-based behavior.
 */
public enum RetryMode {
    FIXED,
    INC,
    EXP,
    IMM,
    RAND,
    IGNORE,
    LIMITING,
    /** Waits as long as the response's Retry-After header asks. */
    RETRY_AFTER
}
