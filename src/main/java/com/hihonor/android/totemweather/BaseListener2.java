/*
 * Adds no members to BaseListener, so any BaseListener2 is used exactly as a BaseListener.
 */
package com.hihonor.android.totemweather;

public interface BaseListener2 extends BaseListener {
}
