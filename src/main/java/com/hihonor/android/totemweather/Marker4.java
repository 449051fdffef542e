/*
 * Package-private marker interface with no members.
 */
package com.hihonor.android.totemweather;

interface Marker4 {
}
