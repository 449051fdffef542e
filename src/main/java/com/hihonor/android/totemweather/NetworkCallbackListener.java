/*
 * Sub-interface of PageChangeListener2 that declares no methods of its own.
 */
package com.hihonor.android.totemweather;

public interface NetworkCallbackListener extends PageChangeListener2 {

}
