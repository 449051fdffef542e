package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.weathermagic.adapter.HomeLifeIndexAdapter;

/**
 * Click on a life index tile of the home card: opens the index's detail page through the adapter.
 */
public final class LifeIndexClickListener implements View.OnClickListener {
    private final HomeLifeIndexAdapter adapter;

    private final WeatherDayInfoLifeIndexDTO lifeIndex;

    private final int position;

    public LifeIndexClickListener(HomeLifeIndexAdapter adapter, WeatherDayInfoLifeIndexDTO lifeIndex, int position) {
        this.adapter = adapter;
        this.lifeIndex = lifeIndex;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        HomeLifeIndexAdapter.onItemClick(adapter, lifeIndex, position);
    }
}
