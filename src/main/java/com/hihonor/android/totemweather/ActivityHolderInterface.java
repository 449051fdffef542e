package com.hihonor.android.totemweather;

/**
 * Marker type of the holders that pass a second-page activity to the AMS callbacks; it declares
 * no members.
 */
public interface ActivityHolderInterface {
}
