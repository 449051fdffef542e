/*
 * Empty interface with no members; implementing it adds no methods.
 */
package com.hihonor.android.totemweather;

public interface Marker5 {
}
