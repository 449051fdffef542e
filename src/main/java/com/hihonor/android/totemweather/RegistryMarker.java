/*
 * Declares an empty package-private interface with no members.
 */
package com.hihonor.android.totemweather;

interface RegistryMarker {}
