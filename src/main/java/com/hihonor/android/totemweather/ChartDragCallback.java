/*
 * Declares an empty interface, so implementing it adds no methods or behavior.
 */
package com.hihonor.android.totemweather;

public interface ChartDragCallback {
}
