package com.hihonor.android.totemweather;

/**
 * A mutable holder of one value, shared between a method and the callbacks it creates so that
 * either side can read or replace the value.
 */
public final class AdSlotParams {
    public Object value;
}
