package com.hihonor.android.totemweather;

/**
 * Marks the page that owns a city edit list (ManageEditCityActivity); the delete adapter reports
 * removals to it.
 */
public interface CityManageCallback {
}
