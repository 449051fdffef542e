/*
 * Declares callbacks for when a service connection is made and when it is lost.
 */
package com.hihonor.android.totemweather;

public interface ServiceCallback {
  void onDisconnected();

  void onServiceConnected();
}
