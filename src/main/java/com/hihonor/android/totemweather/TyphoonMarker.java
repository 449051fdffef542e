/*
 * Empty marker interface; implementing it adds no members or behaviour.
 */
package com.hihonor.android.totemweather;

public interface TyphoonMarker {
}
