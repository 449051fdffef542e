package com.hihonor.android.totemweather;

/**
 * The GRS callbacks' handle on the address cache; handed on to GrsLocalConfig with each local
 * lookup.
 */
public final class GrsCacheManager {
}
