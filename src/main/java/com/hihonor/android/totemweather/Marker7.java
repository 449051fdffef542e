/*
 * Package-private interface with no members, usable only as a type marker.
 */
package com.hihonor.android.totemweather;

interface Marker7 {
}
