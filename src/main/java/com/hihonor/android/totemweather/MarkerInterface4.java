package com.hihonor.android.totemweather;

/**
 * Marks the receiver of location results that the location providers hold; they call it through
 * its concrete class, so it declares nothing.
 */
public interface MarkerInterface4 {
}
