package com.hihonor.android.totemweather;

/**
 * Declares an empty interface with no methods; implementers gain no behavior from it.
 */
public interface PlaceholderMarker {
}
