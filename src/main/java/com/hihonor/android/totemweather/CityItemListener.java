package com.hihonor.android.totemweather;

import android.view.View;

/**
 * Told when a row of a city list is clicked; the position past the last city is the add-city
 * row.
 */
public interface CityItemListener {
    void onCityItemClick(View view, int position, long id);
}
