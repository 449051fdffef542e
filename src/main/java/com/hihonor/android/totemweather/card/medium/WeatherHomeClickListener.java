/*
 * Opens the weather home activity when the typhoon card is tapped, with a fixed origin tag and the
 * card's city id when one is set, starting it from the application context.
 */
package com.hihonor.android.totemweather.card.medium;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;

final class WeatherHomeClickListener implements View.OnClickListener {
    final MediumTyphoonCardWeatherHomeView cardView;

    /**
     * Default Construction Method
     *
     * @param cardView The current instance
     */
    WeatherHomeClickListener(MediumTyphoonCardWeatherHomeView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setComponent(
                new ComponentName("com.hihonor.android.totemweather", "com.hihonor.android.totemweather.WeatherHome"));
        MediumTyphoonCardWeatherHomeView cardHomeView = this.cardView;
        // The city id extra is added only when city info exists, so a card without a city opens
        // the home screen with no target city.
        if (((CardWeatherHomeView) cardHomeView).cityInfo != null) {
            intent.putExtra("goto_cityId", ((CardWeatherHomeView) cardHomeView).cityInfo.getCityId());
        }
        intent.setFlags(268435456);
        intent.putExtra("from_flag", "yoyo_typhoon");
        AppContextHolder.getAppContext().startActivity(intent);
    }
}
