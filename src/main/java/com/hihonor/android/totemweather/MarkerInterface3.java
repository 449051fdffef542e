/*
 * Empty package-private interface that declares no methods or constants.
 */
package com.hihonor.android.totemweather;

interface MarkerInterface3 {
}
