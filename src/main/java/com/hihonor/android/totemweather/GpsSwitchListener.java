package com.hihonor.android.totemweather;

/**
 * Marks the receiver of location switch changes on the city search page (PermissionResultCallback);
 * holders cast it back to call onPermissionResult.
 */
public interface GpsSwitchListener {
}
