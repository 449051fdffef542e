/*
 * Interface extending Marker2 with a single method that returns a raw Class.
 */
package com.hihonor.android.totemweather;

public interface ClassSupplier extends Marker2 {
    Class getTargetClass();
}
