/*
 * Marker interface that extends BaseFunction and declares no members of its own.
 */
package com.hihonor.android.totemweather;

public interface BaseListener3 extends BaseFunction {}
