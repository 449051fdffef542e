/*
 * Declares no methods, so it serves only as a marker type.
 */
package com.hihonor.android.totemweather;

public interface TodayCardListener {

}
