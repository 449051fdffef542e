package com.hihonor.android.totemweather;

/**
 * Supplies a ScopeContext. QueryCityInfoCoroutine receives its scope as this type.
 */
public interface ValueProvider {
    ScopeContext getProvider();
}
