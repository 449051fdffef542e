/*
 * Empty interface that declares no members and adds no behaviour.
 */
package com.hihonor.android.totemweather;

public interface EventMarker {

}
