/*
 * Runnable that fills a WeatherCardDataModel for a CardWeatherHomeView and hands it to the view's
 * message handler. It loads the background, location icon, weather icon, current and high/low
 * temperatures, hour and day forecasts and day talkback into the model. It then posts a message
 * with what 1, the background result in arg1 and the model in obj, and CardMessageHandler applies
 * that message to the views. When the view is not attached and the launcher is animating, the post
 * is delayed by 500 ms instead.
 */
package com.hihonor.android.totemweather.card.view;

import android.os.Message;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.small.SmallTomorrowCardWeatherHomeView;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

/**
 * 组装卡片数据并发送给卡片handler
 */
final class CardDataLoadTask implements Runnable {
    final WeatherInfo weatherInfo;

    final CityInfo cityInfo;

    final WeatherCardDataModel cardModel;

    final CardWeatherHomeView homeView;

    CardDataLoadTask(CardWeatherHomeView cardWeatherHomeView,
        WeatherCardDataModel weatherCardDataModel,
        WeatherInfo weatherInfo,
        CityInfo cityInfo) {
        this.homeView = cardWeatherHomeView;
        this.cardModel = weatherCardDataModel;
        this.weatherInfo = weatherInfo;
        this.cityInfo = cityInfo;
    }

    @Override
    public void run() {
        try {
            this.homeView.transparentMode = AppUtils.isInTransparentMode();
            Message obtain = Message.obtain();
            // The int returned by loadBackground travels in arg1; CardMessageHandler passes it
            // back to updateBackground.
            obtain.arg1 = this.homeView.loadBackground(this.cardModel, this.weatherInfo);
            obtain.what = 1;
            // The location icon is set only for a real location city; for other cities, or a null
            // cityInfo, the model's icon is left as it was.
            if (this.cityInfo != null && this.cityInfo.isLocationCity() && !this.cityInfo.isNotRealCity()) {
                int drawableId = AppUtils.isLocationAvailable(this.homeView.getContext()) ? R.drawable.ic_widget_gps : R.drawable.ic_widget_gps_location_fail;
                // Tomorrow-style cards swap the widget icon pair for the tomo pair, and location
                // availability is checked again for this choice.
                if (Preconditions.isMediumTomorrowCard(this.homeView) || (this.homeView instanceof SmallTomorrowCardWeatherHomeView)) {
                    drawableId =
                        AppUtils.isLocationAvailable(this.homeView.getContext()) ? R.drawable.ic_tomo_gps : R.drawable.ic_tomo_gps_location_fail;
                }
                this.cardModel.setLocationIcon(this.homeView.getResources().getDrawable(drawableId));
            }
            this.homeView.loadWeatherIcon(this.cardModel, this.weatherInfo, this.cityInfo);
            // Without weather info the current temperature string is not written.
            if (this.weatherInfo != null) {
                this.cardModel.setCurrentTempStr(FloatFormatter.formatNumber(this.homeView.convertTemperature(this.weatherInfo.getCurrentTemperature()), 0));
            }
            this.homeView.loadHighLowTemperature(this.cardModel, this.weatherInfo, this.cityInfo);
            CardWeatherHomeView.fillHourForecast(this.homeView, this.cardModel, this.weatherInfo);
            CardWeatherHomeView.fillSmallHourForecast(this.homeView, this.cardModel, this.weatherInfo);
            CardWeatherHomeView.fillDayForecastModels(this.homeView, this.cardModel, this.weatherInfo, this.cityInfo);
            CardWeatherHomeView.fillDayTalkback(this.homeView, this.cardModel, this.weatherInfo);
            // The model is attached only after every fill step, so the handler receives it
            // complete.
            obtain.obj = this.cardModel;
            boolean isLauncherAnimating = AppUtils.isLauncherAnimationDoing(this.homeView);
            // Pending what-1 messages are removed first, leaving only this delayed one queued; the
            // early return also skips resetAttached.
            if (!CardWeatherHomeView.isAttached(this.homeView) && isLauncherAnimating) {
                if (CardWeatherHomeView.getMessageHandler(this.homeView).hasMessages(1)) {
                    CardWeatherHomeView.getMessageHandler(this.homeView).removeMessages(1);
                }
                CardWeatherHomeView.getMessageHandler(this.homeView).sendMessageDelayed(obtain, 500);
                Logger2.d("CardWeatherHomeView", "mCardWeatherHandler sendMessageDelayed");
                return;
            }
            CardWeatherHomeView.getMessageHandler(this.homeView).sendMessage(obtain);
            CardWeatherHomeView.resetAttached(this.homeView);
            Logger2.d("CardWeatherHomeView", "mCardWeatherHandler sendMessage");
        } catch (Throwable th) {
            Logger2.error("CardWeatherHomeView", "startAnimation exception = " + th);
        }
    }
}
