/*
 * Declares a single getter that supplies a string value.
 */
package com.hihonor.android.totemweather;

public interface StringProvider {
  String getValue();
}
