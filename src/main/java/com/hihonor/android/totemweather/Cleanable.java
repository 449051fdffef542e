package com.hihonor.android.totemweather;

/**
 * Marks a coroutine state object that is not a final result yet (a cancel handler or a live
 * segment of a channel queue), so state checks can tell it from a completed value.
 */
public interface Cleanable {
}
