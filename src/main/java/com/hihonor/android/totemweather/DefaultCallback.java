/*
 * Marker interface that adds no members beyond what TaggedMarker declares.
 */
package com.hihonor.android.totemweather;

public interface DefaultCallback extends TaggedMarker {
}
