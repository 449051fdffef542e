package com.hihonor.android.totemweather;

/**
 * Marker type; adds no members to BaseFunction.
 */
public interface Invocable extends BaseFunction {
}
