/*
 * Empty marker interface with no members; types implement it only to carry the tag.
 */
package com.hihonor.android.totemweather;

public interface ListenerMarker {
}
