/*
 * A marker interface that adds no members to BaseListener.
 */
package com.hihonor.android.totemweather;

public interface EventHandler extends BaseListener {
}
