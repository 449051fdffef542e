/*
 * Click handler for a daily-weather view holder that moves the shown day back or forward, with the
 * direction fixed by the type given at construction.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.view.View;

import com.hihonor.android.totemweather.secondpage.viewholder.DailyWeatherViewHolder;

public final class DailyClickListener implements View.OnClickListener {
    public final int type;
    public final DailyWeatherViewHolder holder;
    public final Context context;

    /**
     * Holder and context are kept so the static step methods receive them at click time.
     */
    public DailyClickListener(DailyWeatherViewHolder dailyWeatherViewHolder, Context context, int i) {
        this.type = i;
        this.holder = dailyWeatherViewHolder;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Context context = this.context;
        DailyWeatherViewHolder dailyWeatherViewHolder = this.holder;
        // Type 0 goes to the previous day; every other value, not only 1, goes to the next day.
        switch (i) {
            case 0:
                DailyWeatherViewHolder.showPreviousDay(dailyWeatherViewHolder, context);
                return;
            default:
                DailyWeatherViewHolder.showNextDay(dailyWeatherViewHolder, context);
                return;
        }
    }
}
