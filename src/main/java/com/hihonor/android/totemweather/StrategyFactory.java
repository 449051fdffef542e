/*
 * Picks the strategy returned by createStrategy from the API level stored in ApiLevelHolder.
 */
package com.hihonor.android.totemweather;

public final class StrategyFactory extends SuppressingThrowableStrategy {

    @Override
    public final RandomProvider2 createStrategy() {
        // An unknown (null) level is treated as new; only a known level below 34, such as 33,
        // selects LegacyApiStrategy.
        Integer apiLevel = ApiLevelHolder.apiLevel;
        // Legacy implementation only for a known level below 34
        boolean useNewApi = !(apiLevel != null && apiLevel.intValue() < 34);
        return (useNewApi) ? new CurrentApiStrategy() : new LegacyApiStrategy();
    }

}
