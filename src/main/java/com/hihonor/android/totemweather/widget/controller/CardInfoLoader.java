/*
 * Builds a CardInfoModel for one widget id when run as a Callable. call() looks up the widget's
 * stored CardInfo and resolves its city through the owning WidgetDataManager. When a city is found
 * it loads that city's WeatherInfo, gives small home cards and travel-assist cards their extra
 * config, and rewrites the stored card record if the resolved city id differs from the recorded
 * one. The returned model always holds a non-null WeatherInfo, which is empty when nothing was
 * loaded, while its CityInfo may be null.
 */
package com.hihonor.android.totemweather.widget.controller;

import com.hihonor.android.totemweather.card.base.CardInfoModel;
import com.hihonor.android.totemweather.card.small.SmallCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallTravelWeatherAssistHomeView;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.datamodel.data.configvalue.TravelWeatherAssist;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherChangeListener;

import java.util.concurrent.Callable;

/**
 * The declared result type is Object, but call() always returns a CardInfoModel.
 */
final class CardInfoLoader implements Callable<Object> {
    /**
     * Key for the card record lookup, for city resolution and for the record that is rewritten on
     * a city change.
     */
    long appWidgetId;

    /**
     * May be null; the carousel and travel-assist steps then do nothing.
     */
    WeatherChangeListener cardView;

    /**
     * Reached only through WidgetDataManager's static accessors, which supply the data manager,
     * context and city lookup.
     */
    final WidgetDataManager owner;

    CardInfoLoader(WidgetDataManager widgetDataManager, long appWidgetId, WeatherChangeListener baseCardView) {
        this.owner = widgetDataManager;
        this.appWidgetId = appWidgetId;
        this.cardView = baseCardView;
    }

    @Override
    public final Object call() {
        CardInfoModel result = new CardInfoModel();
        WidgetDataManager widgetDataManager = owner;
        // May be null when no record exists for this id. It is still passed to queryCityInfo, and
        // the city-change check below tests it for null.
        CardInfo cardInfo = WidgetDataManager.getWeatherDataManager(widgetDataManager)
                .queryCardInfoById(WidgetDataManager.getContext(widgetDataManager), appWidgetId);
        // A null city skips every weather step, so the result has a null city and an empty
        // WeatherInfo.
        CityInfo cityInfo = WidgetDataManager.queryCityInfo(widgetDataManager, cardView, cardInfo, appWidgetId);
        // Logs an empty code in place of the city code when no city was found.
        StringBuildLog.appendAndDebug(new StringBuilder("LoadCardInfoRunnable mAppWidgetId = ")
                        .append(appWidgetId)
                        .append(" mCityCode = "),
                cityInfo != null ? cityInfo.mCityCode : "",
                "WidgetDataManager");
        WeatherInfo weatherInfo = null;
        if (cityInfo != null) {
            WidgetDataManager.refreshAllCardData(widgetDataManager);
            weatherInfo = WidgetDataManager.getWeatherDataManager(widgetDataManager)
                    .queryWeatherInfo(WidgetDataManager.getContext(widgetDataManager), cityInfo);

            // Small home card showing the located city: hand its data to the rotation card manager.
            if (cardView != null && (cardView.getClass() == SmallCardWeatherHomeView.class) & (weatherInfo != null)
                    && cityInfo.isLocationCity()) {
                // The carousel config is read first. The card is then registered with its weather
                // and city before updateCardConfig runs on the same carousel instance.
                CardRotationPlayConfigValue rotationPlayValue = WidgetDataManager.getWeatherDataManager(widgetDataManager)
                        .queryCarouselCardConfig(WidgetDataManager.getContext(widgetDataManager));
                SmallCardCarouselManager.getInstance(WidgetDataManager.getContext(widgetDataManager))
                        .registerCard(cardView, weatherInfo, cityInfo);
                SmallCardCarouselManager.getInstance(WidgetDataManager.getContext(widgetDataManager))
                        .updateCardConfig(cardView, weatherInfo, cityInfo, rotationPlayValue);
            }

            // Unlike the exact class match above, instanceof also accepts subclasses of the
            // travel-assist view.
            if (cardView != null && cardView instanceof SmallTravelWeatherAssistHomeView) {
                TravelWeatherAssist assistConfig = WidgetDataManager.getWeatherDataManager(widgetDataManager)
                        .queryTravelWeatherAssistCardConfig(WidgetDataManager.getContext(widgetDataManager));
                // A null config is simply not passed on to the view.
                if (assistConfig != null) {
                    cardView.onConfigChangeData(assistConfig);
                }
            }

            /* add for associate widget card city info and city code:start */
            boolean isWidgetChange = (null != cardInfo)
                    && (cardInfo.getWidgetId() == appWidgetId)
                    && (cardInfo.getCityId() != cityInfo.getCityId());
            // Example: the stored record for widget 42 has city id 5, but the city resolved to id
            // 7. A new record for widget 42 is then written with city 7's code, type, weather id
            // and id.
            if (isWidgetChange) {
                // The record is built from the resolved city, not copied from the stored record.
                CardInfo record = new CardInfo();
                record.setWidgetId(appWidgetId);
                record.setCityCode(cityInfo.getCityCode());
                record.setCityType(cityInfo.getCityType());
                record.setWeatherId(cityInfo.getWeatherId());
                record.setCityId(cityInfo.getCityId());
                WidgetDataManager.getWeatherDataManager(widgetDataManager).updateCardInfo(record);
            }
            /* add for associate widget card city info and city code:end */
        } else {
            Logger2.d("WidgetDataManager", "query cityInfo is null mAppWidgetId = " + appWidgetId);
        }

        // Reached after a null city or an empty weather query, so callers get an empty WeatherInfo
        // rather than null.
        if (weatherInfo == null) {
            weatherInfo = new WeatherInfo();
            Logger2.d("WidgetDataManager", "query weatherInfo is null mAppWidgetId = " + appWidgetId);
        }
        result.setCityInfo(cityInfo);
        result.setWeatherInfo(weatherInfo);

        return result;
    }
}
