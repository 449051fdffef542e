/*
 * Holds the time text, weather icon and temperature views of one hourly item, looked up once by id
 * so that binding code can reuse them.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import android.view.View;

import com.hihonor.android.totemweather.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * View holder of one hourly forecast item.
 */
final class HourlyItemHolder extends HomeHourlyAdapter.PerHourViewHolder {
    HwTextView hourTime;
    HwImageView hourIcon;
    HwTextView hourTemp;

    public HourlyItemHolder(View view){
        super(view);
        // findViewById returns null for an absent id, and the casts throw if the layout has
        // another view type under these ids.
        this.hourTime = (HwTextView)view.findViewById(R.id.hour_time);
        this.hourIcon = (HwImageView)view.findViewById(R.id.hour_weather_icon);
        this.hourTemp = (HwTextView)view.findViewById(R.id.hour_weather_temp);
    }
}
