/*
 * Package-private abstract subclass of SetOpsKt that adds no members.
 */
package com.hihonor.android.totemweather;

abstract class AbstractWeatherState extends SetOpsKt {
}
