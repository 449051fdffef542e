/*
 * Marker interface with no members; implementing it adds only the type.
 */
package com.hihonor.android.totemweather;

public interface EmptyMarker2 {
}
