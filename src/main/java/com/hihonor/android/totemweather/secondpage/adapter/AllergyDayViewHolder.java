/*
 * Caches the views of one daily allergy row so an adapter can bind them without repeated
 * findViewById calls. Three are text views. allergy_level_color and allergy_day_forecast_item_view
 * are kept as plain View, so callers get only View methods on them unless they cast.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;

final class AllergyDayViewHolder extends RecyclerView.ViewHolder {
    private TextView dateTimeTv;
    private TextView dayOfWeekTv;
    private TextView descTv;
    private View allergyLevelColor;
    private View allergyDayForecastItemView;

    /**
     * Lookups run once per holder, and a recycled holder reuses these references for every row
     * bound to it later.
     */
    public AllergyDayViewHolder(View itemView) {
        super(itemView);
        dayOfWeekTv = itemView.findViewById(R.id.day_of_week_tv);
        dateTimeTv = itemView.findViewById(R.id.date_time_tv);
        descTv = itemView.findViewById(R.id.desc_tv);
        allergyLevelColor = itemView.findViewById(R.id.allergy_level_color);
        allergyDayForecastItemView = itemView.findViewById(R.id.allergy_day_forecast_item_view);
    }

    public TextView getDateTimeTv() {
        return dateTimeTv;
    }

    public TextView getDayOfWeekTv() {
        return dayOfWeekTv;
    }

    public TextView getDescTv() {
        return descTv;
    }

    public View getAllergyLevelColor() {
        return allergyLevelColor;
    }

    public View getAllergyDayForecastItemView() {
        return allergyDayForecastItemView;
    }
}
