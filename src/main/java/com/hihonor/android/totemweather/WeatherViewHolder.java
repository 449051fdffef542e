/*
 * A view holder that keeps, alongside its item view, a view type and a data object, both set once
 * at construction.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.weathermagic.viewholder.BaseViewHolder;

public final class WeatherViewHolder extends BaseViewHolder {
    public final int viewType;

    public final Object data;

    public WeatherViewHolder(View itemView, int viewType, Object data) {
        super(itemView);
        this.viewType = viewType;
        this.data = data;
    }
}
