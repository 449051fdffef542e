/*
 * Joins BaseContract and CallableContract into one type, adding no members.
 */
package com.hihonor.android.totemweather;

public interface CompositeContract extends BaseContract, CallableContract {
}
