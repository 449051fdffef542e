/*
 * Handler that applies a loaded WeatherCardDataModel to the card views on the handler's thread, or
 * triggers a weather refresh for message code 110. Model updates run in a fixed order: background
 * with the arg1 value, then city, icon, status and temperatures, then hour/day content, alarm
 * layout and text widths. With touch exploration on, the custom accessibility views are updated
 * last.
 */
package com.hihonor.android.totemweather.card.view;

import com.hihonor.android.totemweather.Logger2;

import android.os.Handler;
import android.os.Message;

import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;

/**
 * 消息处理的handler
 */
final class CardMessageHandler extends Handler {
    final CardWeatherHomeView homeView;

    CardMessageHandler(CardWeatherHomeView cardWeatherHomeView) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates this
        // object.
        super();
        this.homeView = cardWeatherHomeView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Object obj = message.obj;
        // The type of obj is checked before what, so a message carrying a model is never treated
        // as a refresh request.
        if (obj instanceof WeatherCardDataModel) {
            try {
                WeatherCardDataModel weatherCardDataModel = (WeatherCardDataModel) obj;
                this.homeView.updateBackground(weatherCardDataModel, message.arg1);
                this.homeView.updateCityName(weatherCardDataModel);
                this.homeView.updateWeatherIcon(weatherCardDataModel);
                this.homeView.updateWeatherStatus();
                this.homeView.updateCurrentTemperature(weatherCardDataModel);
                this.homeView.updateHighLowTemperature(weatherCardDataModel);
                // The stored model and the hour/day rows change only when at least one forecast
                // list exists; otherwise the previous ones stay.
                if (weatherCardDataModel.getHourForecastModels() != null || weatherCardDataModel.getDayForecastModels() != null) {
                    CardWeatherHomeView.setCardDataModel(this.homeView, weatherCardDataModel);
                    CardWeatherHomeView.updateHourAndDay(this.homeView, weatherCardDataModel);
                    CardWeatherHomeView.updateSmallCardExtra(this.homeView, weatherCardDataModel);
                }
                CardWeatherHomeView.updateAlarmLayout(this.homeView);
                CardWeatherHomeView.adjustTextWidths(this.homeView);
                if (AppUtils.isTouchExplorationEnabled2(this.homeView.getContext())) {
                    this.homeView.updateCustomViews(weatherCardDataModel);
                }
            } catch (Throwable th) {
                // A failure in any step is logged, and the remaining steps for this message are
                // skipped.
                Logger2.appendErrorAndWarn(th, new StringBuilder("CardWeatherHandler handleMessage exception, msg:"), "CardWeatherHomeView");
            }
        } else if (message.what == 110) {
            this.homeView.refreshWeather();
        }
    }
}
