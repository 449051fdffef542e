/*
 * Empty interface declaring no methods or constants.
 */
package com.hihonor.android.totemweather;

public interface Marker {
}
