/*
 * Declares no members, so it serves only as a type that classes implement.
 */
package com.hihonor.android.totemweather;

interface Marker6 {}
