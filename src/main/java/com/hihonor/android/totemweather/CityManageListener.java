package com.hihonor.android.totemweather;

/**
 * Told by SwipeCityListAdapter when the city at a position of the managed list was deleted.
 */
public interface CityManageListener {
    void onCityItemSelected(int index);
}
