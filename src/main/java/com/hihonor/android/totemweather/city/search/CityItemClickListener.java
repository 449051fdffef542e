/*
 * Forwards a tap on one city cell to the item-click listener held by the holder's adapter. It
 * passes the position captured when this listener was built, plus an id of 0, and does nothing
 * while no listener is set.
 */
package com.hihonor.android.totemweather.city.search;

import android.view.View;

import com.hihonor.android.totemweather.SafeClickListener;

final class CityItemClickListener extends SafeClickListener {

    final UsualCityAdapter.CityViewHolder cityHolder;

    final int position;

    CityItemClickListener(UsualCityAdapter.CityViewHolder cityViewHolder, int i) {
        cityHolder = cityViewHolder;
        position = i;
    }

    @Override
    public final void onSafeClick(View view) {
        UsualCityAdapter.CityViewHolder cityViewHolder = cityHolder;
        if (UsualCityAdapter.getItemClickListener(cityViewHolder.adapter) != null) {
            UsualCityAdapter.getItemClickListener(cityViewHolder.adapter).onItemClick(view, position, 0L);
        }
    }
}
