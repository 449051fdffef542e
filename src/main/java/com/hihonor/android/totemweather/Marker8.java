/*
 * Empty marker interface with no methods, constants or supertypes.
 */
package com.hihonor.android.totemweather;

public interface Marker8 {}
