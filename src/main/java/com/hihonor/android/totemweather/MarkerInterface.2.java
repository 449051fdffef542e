package com.hihonor.android.totemweather;

/**
 * Declares no members, so implementing it adds no behaviour.
 */
public interface MarkerInterface {
}
