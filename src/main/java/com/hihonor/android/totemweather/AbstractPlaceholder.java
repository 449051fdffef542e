/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.hihonor.android.totemweather;

public abstract class AbstractPlaceholder {
}
