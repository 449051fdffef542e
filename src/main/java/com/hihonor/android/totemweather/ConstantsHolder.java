/*
 * Holds one shared StrategyFactory, created once when the class loads.
 */
package com.hihonor.android.totemweather;

public abstract class ConstantsHolder {
    public static final StrategyFactory defaultOptions = new StrategyFactory();
}
