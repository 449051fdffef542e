package com.hihonor.android.totemweather;

/**
 * Administrative area found for a located position; HwLocationManager caches it per rounded
 * latitude and longitude.
 */
public class AdminInfo {
}
