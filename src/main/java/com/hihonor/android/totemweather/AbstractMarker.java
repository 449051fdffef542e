/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.hihonor.android.totemweather;

public abstract class AbstractMarker {
}
