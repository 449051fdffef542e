/*
 * Empty listener interface; implementers have no methods to provide.
 */
package com.hihonor.android.totemweather;

public interface Player$Listener {
}
