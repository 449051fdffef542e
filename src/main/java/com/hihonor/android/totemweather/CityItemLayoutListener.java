/*
 * Binds a city row's weather once the row's root view has been laid out.
 */
package com.hihonor.android.totemweather;

import android.view.ViewTreeObserver;

import com.hihonor.android.totemweather.city.adapter.ManageCityListViewHolderNew;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

final class CityItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ManageCityListViewHolderNew holder;
    final CityInfo city;
    final WeatherInfo weather;
    final int position;

    CityItemLayoutListener(ManageCityListViewHolderNew holder, CityInfo city, WeatherInfo weather, int position) {
        this.holder = holder;
        this.city = city;
        this.weather = weather;
        this.position = position;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself before binding, so later layout passes, including any that
        // binding causes, do not bind again.
        holder.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int measuredWidth = holder.rootView.getMeasuredWidth();
        // A positive measured width is passed to bindWeather. When the view measured zero width,
        // the adapter position is passed in that same argument instead.
        if (measuredWidth > 0) {
            holder.bindWeather(city, weather, measuredWidth);
        } else {
            holder.bindWeather(city, weather, position);
        }
    }
}
