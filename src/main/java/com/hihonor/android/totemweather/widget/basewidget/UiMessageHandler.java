/*
 * Applies a weather data model, sent as a message's object, to a single-city dual widget view.
 * Messages carrying any other object are ignored. It first refreshes the temperature, high/low
 * values, icon, city name, alarm, time zone, accessibility and status text from the model. Unless
 * the view is shown inside the app, it then binds click targets, chosen by whether a home city
 * exists, a system version check and the view's mode tag. Last, it fills placeholders and can show
 * a dash placeholder for an empty temperature.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.TimeZone;

/**
 * No looper is passed to the handler, so messages are handled on the looper of the thread that
 * created it.
 */
final class UiMessageHandler extends Handler {
    final DualWidgetSingleCityView view;

    UiMessageHandler(DualWidgetSingleCityView view) {
        this.view = view;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        Object obj = message.obj;
        if (obj instanceof WeatherWidgetDataModel) {
            WeatherWidgetDataModel model = (WeatherWidgetDataModel) obj;
            // While a privacy notice is pending, the cached weather is cleared and the view is
            // drawn without it; otherwise the cached value stays as it was.
            boolean privacyNotifyNeeded = WidgetDataManager.isPrivacyNotifyNeeded();
            DualWidgetSingleCityView view = this.view;
            WeatherInfo weatherInfo;
            if (privacyNotifyNeeded) {
                weatherInfo = null;
            } else {
                weatherInfo = view.mWeatherInfo;
            }

            view.mWeatherInfo = weatherInfo;
            if (weatherInfo == null) {
                new WeatherInfo();
            }

            String unitName = view.getTemperatureUnitName();
            view.updateTemperatureViews(null, unitName, model);
            view.updateHighLowTemp(model.getHighTemp(), model.getLowTemp(), unitName);
            view.updateBigIcon(model.getWeatherIconIndex(), model);
            CityInfo cityInfo = view.mCityInfo;
            if (cityInfo == null) {
                cityInfo = new CityInfo();
            }

            view.setCityName("", model);
            view.updateAlarmView();
            // The city's zone is used only for a non-location city with a non-empty zone. A
            // location city, an empty zone or a missing city (replaced above by an empty CityInfo)
            // falls back to the device default zone.
            DualWidgetSingleCityView.updateTimeZoneOf(view, !TextUtils.isEmpty(cityInfo.mTimeZone) && !cityInfo.isLocationCity() ? cityInfo.mTimeZone : TimeZone.getDefault().getID(), model);
            view.updateAccessibility();
            DualWidgetSingleCityView.updateWeatherStatusOf(view);
            WeatherInfo currentInfo = view.mWeatherInfo;
            // With no cached weather the icon index is 0, for example after the privacy branch
            // cleared it.
            int currentWeatherIcon;
            if (currentInfo != null) {
                currentWeatherIcon = currentInfo.getCurrentWeatherIcon();
            } else {
                currentWeatherIcon = 0;
            }

            // Views hosted inside the app stop here, so they get no click bindings, placeholders
            // or dash fallback.
            if (view.mIsInApp) {
                return;
            }

            int monitorCityNum = WidgetDataManager.getInstance().getMonitorCityNum();
            WeatherInfo dayInfo = view.mWeatherInfo;
            boolean isDayTime;
            // Without cached weather, the click bindings assume daytime.
            if (dayInfo == null) {
                isDayTime = true;
            } else {
                isDayTime = dayInfo.isDayTimeAtObsTimeDay();
            }

            // This branch needs both a null view city and a monitored-city count of zero or less;
            // only then is the widget click bound instead of the settings click. Inside the
            // checked version range only the city name view is bound; otherwise the city name hot
            // area is bound as well.
            if (view.mCityInfo == null && monitorCityNum <= 0) {
                Logger2.d("DualWidgetSingleCityView", "No home city.");
                if (AppUtils.isMagicOs35To37()) {
                    WidgetDataManager.bindWidgetClick(view.getContext(), view.cityNameView, currentWeatherIcon, isDayTime);
                } else {
                    WidgetDataManager.bindWidgetClick(view.getContext(), view.cityNameView, currentWeatherIcon, isDayTime);
                    WidgetDataManager.bindWidgetClick(view.getContext(), DualWidgetSingleCityView.getCityNameHotArea(view), currentWeatherIcon, isDayTime);
                }
            } else if (AppUtils.isMagicOs35To37()) {
                if (view.mViewModeTag == 2122) {
                    Context context = view.getContext();
                    HwTextView cityNameView = view.cityNameView;
                    WidgetDataManager.bindSettingClick(currentWeatherIcon, view.mViewModeTag, context, cityNameView, DualWidgetSingleCityView.isImmersionModeOf(view), isDayTime);
                } else {
                    Context context = view.getContext();
                    HwTextView cityNameView = view.cityNameView;
                    WidgetDataManager.bindSettingClick(currentWeatherIcon, view.mViewModeTag, context, cityNameView, DualWidgetSingleCityView.isImmersionModeOf(view), isDayTime);
                }
            } else {
                int viewModeTag = view.mViewModeTag;
                if (viewModeTag != 2122 && viewModeTag != 6142 && (!DualWidgetSingleCityView.isImmersionModeOf(view) || view.mViewModeTag != 6242)) {
                    Context context = view.getContext();
                    HwTextView cityNameView = view.cityNameView;
                    WidgetDataManager.bindSettingClick(currentWeatherIcon, view.mViewModeTag, context, cityNameView, DualWidgetSingleCityView.isImmersionModeOf(view), isDayTime);
                } else {
                    Context context = view.getContext();
                    HwTextView cityNameView = view.cityNameView;
                    WidgetDataManager.bindSettingClick(currentWeatherIcon, view.mViewModeTag, context, cityNameView, DualWidgetSingleCityView.isImmersionModeOf(view), isDayTime);
                }

                // Outside that version range, the hot area around the city name also gets the
                // settings click, in addition to the city name view bound just above.
                Context context = view.getContext();
                View hotArea = DualWidgetSingleCityView.getCityNameHotArea(view);
                WidgetDataManager.bindSettingClick(currentWeatherIcon, view.mViewModeTag, context, hotArea, DualWidgetSingleCityView.isImmersionModeOf(view), isDayTime);
            }

            DualWidgetSingleCityView.updatePlaceholdersOf(view, currentWeatherIcon);
            int viewModeTag = view.mViewModeTag;
            // Tags 1141, 1142, 1171 and 5142 bind the weather click to the whole container layout,
            // and every other tag binds it to the view supplied by the model. A missing city sends
            // city id 0.
            if (viewModeTag != 1141 && viewModeTag != 1142 && viewModeTag != 1171 && viewModeTag != 5142) {
                Context context = view.getContext();
                View clickView = model.getClickView();
                CityInfo clickCityInfo = view.mCityInfo;
                WidgetDataManager.bindWeatherClickWithSource(context, clickView, clickCityInfo != null ? clickCityInfo.getCityId() : 0L, currentWeatherIcon, view.mViewModeTag, DualWidgetSingleCityView.isImmersionModeOf(view));
            } else {
                Context context = view.getContext();
                RelativeLayout containerLayout = view.containerLayout;
                CityInfo clickCityInfo = view.mCityInfo;
                WidgetDataManager.bindWeatherClickWithSource(context, containerLayout, clickCityInfo != null ? clickCityInfo.getCityId() : 0L, currentWeatherIcon, view.mViewModeTag, DualWidgetSingleCityView.isImmersionModeOf(view));
            }

            // In immersion mode, tags 6142 and 6242 bind the same weather click to the temperature
            // icon as well.
            if (DualWidgetSingleCityView.isImmersionModeOf(view)) {
                int immersionModeTag = view.mViewModeTag;
                if (immersionModeTag == 6142 || immersionModeTag == 6242) {
                    Context context = view.getContext();
                    View temperatureIcon = view.temperatureIcon;
                    CityInfo clickCityInfo = view.mCityInfo;
                    WidgetDataManager.bindWeatherClickWithSource(context, temperatureIcon, clickCityInfo != null ? clickCityInfo.getCityId() : 0L, currentWeatherIcon, view.mViewModeTag, DualWidgetSingleCityView.isImmersionModeOf(view));
                }
            }

            int configFlag = view.configFlag;
            // A config flag of 1 or -1 with blank temperature text shows "- -" and sets the text
            // to visible (0). The unit and status views are set to gone (8). A flag of 0 never
            // reaches this fallback.
            if ((1 == configFlag || -1 == configFlag) && TextUtils.isEmpty(view.temperatureView.getText().toString().trim())) {
                WidgetUtils.setTextIfChanged(view.temperatureView, "- -");
                WidgetUtils.setVisibilityIfChanged(0, view.temperatureView);
                WidgetUtils.setVisibilityIfChanged(8, view.temperatureUnitView);
                WidgetUtils.setVisibilityIfChanged(8, view.weatherStatusView);
            }
        }

    }
}
