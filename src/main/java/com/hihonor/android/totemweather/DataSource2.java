/*
 * Five origins a loaded value can come from, local through memory cache.
 */
package com.hihonor.android.totemweather;

public enum DataSource2 {
    LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE;
}
