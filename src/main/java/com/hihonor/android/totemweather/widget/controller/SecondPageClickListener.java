/*
 * Click handler that picks the destination page for a widget from the city bound to it. A city of
 * type 16, when the device language is Chinese in simplified script, opens the second page with
 * the stored card id, view, city and weather. Every other case, including a null city, opens
 * weather home with the city id, or 0 when there is no city.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.content.Context;
import android.view.View;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

final class SecondPageClickListener implements View.OnClickListener {
    final CityInfo cityInfo;

    final Context context;

    final int cardId;

    final WeatherInfo weatherInfo;

    final View view;

    SecondPageClickListener(int i, Context context, View view, CityInfo cityInfo, WeatherInfo weatherInfo) {
        this.view = view;
        this.cityInfo = cityInfo;
        this.context = context;
        this.cardId = i;
        this.weatherInfo = weatherInfo;
    }

    @Override
    public final void onClick(View view) {
        // The view captured at construction is used for logging and launching; the clicked view
        // argument is ignored.
        View originView = this.view;
        Logger2.debug("WidgetDataManager", "onSecondPageClick-- view= " + originView);
        int cityType = this.cityInfo != null ? this.cityInfo.getCityType() : 0;
        int cardId = this.cardId;
        Context context = this.context;
        if (cityType == 16 && BuildersKt.isZh()
                && BuildersKt.isSimplifiedScript()) {
            Logger2.debug("WidgetDataManager", "onSecondPageClick --startTravelAssistantActivity");
            WidgetDataManager.openSecondPage(cardId, context, originView, this.cityInfo, weatherInfo);
        } else {
            Logger2.debug("WidgetDataManager", "onSecondPageClick --startWeatherHomeActivity");
            WidgetDataManager.startWeatherHome(context, originView, this.cityInfo != null ? this.cityInfo.getCityId() : 0L, cardId);
        }
    }
}
