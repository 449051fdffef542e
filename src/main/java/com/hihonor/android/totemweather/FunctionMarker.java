/*
 * Marker interface that adds no members to BaseFunction.
 */
package com.hihonor.android.totemweather;

public abstract interface FunctionMarker extends BaseFunction {
}
