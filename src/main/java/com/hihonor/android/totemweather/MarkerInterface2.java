/*
 * Empty marker interface that declares no methods and adds no behaviour.
 */
package com.hihonor.android.totemweather;

public interface MarkerInterface2 {
}
