package com.hihonor.android.totemweather;

/**
 * Package-private marker interface with no members.
 */
interface PlaceholderMarker {
}
