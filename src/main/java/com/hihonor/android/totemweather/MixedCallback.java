/*
 * Combines BaseFunction and AdContext into a single type without adding members.
 */
package com.hihonor.android.totemweather;

public interface MixedCallback extends BaseFunction, AdContext {
}
