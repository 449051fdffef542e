/*
 * Empty interface with no members, used only as a type.
 */
package com.hihonor.android.totemweather;

public interface MarkerInterface {
}
