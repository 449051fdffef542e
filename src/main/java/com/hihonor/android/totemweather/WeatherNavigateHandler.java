/*
 * Handles a deep-link intent that opens the weather app. It collects the URI's "from" parameter
 * and the referrer authority for analytics. When the configuration manager is not ready, it shows
 * a dialog, reports the launch and stops. Otherwise it may open a secondary page tab for the city
 * named in the URI, and passes that result with the referrer to the optional callback.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.List;

/**
 * 处理NavigateIntent
 */
public abstract class WeatherNavigateHandler extends DeviceUtils {

    /**
     * handleNavigateIntent
     *
     * @param context        Context
     * @param intent         Intent
     * @param callback       NavigateResultCallback
     * @param cityData       CityData
     * @param startMode      String
     * @param isFromSplash   Boolean
     */
    public static void handleNavigateIntent(Context context, Intent intent,
        NavigateResultCallback callback, CityData cityData, String startMode,
        boolean isFromSplash) {
        Preconditions.checkParameterNotNull(context,"context");
        Preconditions.checkParameterNotNull(cityData,"cityData");
        Preconditions.checkParameterNotNull(startMode,"startMode");
        if (intent == null) {
            Logger2.error("McpNavigateHandler", "handle intent is null");
            return;
        }
        Uri uri = intent.getData();
        String fromData = null;
        if (uri != null) {
            fromData = uri.getQueryParameter("from");
        }
        String fromReferrer = "";
        // The unconditional cast requires context to be an Activity. Any other Context throws
        // ClassCastException here, before the instanceof checks below run.
        Activity activity = (Activity) context;
        Uri referrer = activity.getReferrer();
        if (referrer != null && referrer.getAuthority() != null) {
            fromReferrer = referrer.getAuthority();
        }
        // Not-ready path: it calls AdSettings dismiss, queues dialog 17 with an ActivityCallback,
        // reports the deeplink launch with flag true and status "0", and returns without calling
        // the callback.
        if (!ConfigManager2.getInstance().isReady()) {
            if (context instanceof Activity) {
                AdSettings.getInstance().dismiss();
                FragmentManager manager = activity.getFragmentManager();
                Preconditions.checkNotNullParam(manager, "getFragmentManager(...)");
                FragmentTransactionHelper builder = new FragmentTransactionHelper(manager);
                builder.addDialog(AlertDialogFragment.newInstance(17,
                    new ActivityCallback(context, 0)));
                builder.showNext();
            }
            AnalyticsUtils.reportDeeplinkLaunch(true, fromData, "", "", "0",
                fromReferrer, startMode);
            return;
        }
        // Splash preparation runs only on the ready path and only when the context is a
        // WeatherHome.
        if (context instanceof WeatherHome) {
            ((WeatherHome) context).preImageSplash(isFromSplash);
        }
        if (uri != null) {
            // Nothing further happens without a secondPageTab parameter or when no saved city
            // matches the URI's cityCode. In those cases the callback is not called either.
            String secondPageTab = uri.getQueryParameter("secondPageTab");
            if (secondPageTab != null) {
                String cityCode = uri.getQueryParameter("cityCode");
                List<CityInfo> cityInfoList = cityData.getCurCityInfoList();
                CityInfo cityInfo = null;
                if (cityInfoList != null) {
                    for (CityInfo cityInf : cityInfoList) {
                        // The first saved city whose code equals the URI's cityCode is used.
                        if (Preconditions.equalsNullable(cityInf.getCityCode(), cityCode)) {
                            cityInfo = cityInf;
                            break;
                        }
                    }
                }
                if (cityInfo != null) {
                    Bundle params = new Bundle();
                    WeatherInfo weatherInfo = WeatherDataManager.getInstance(
                        WeatherApplication.getContext()).queryWeatherInfo(cityInfo);
                    Preconditions.checkNotNull(weatherInfo);
                    Logger2.warn("McpNavigateHandler",
                        "weatherInfo.mWeatherId " + weatherInfo.mWeatherId + "weatherInfo"
                            + ".cityCode " + weatherInfo.mCityCode + "cityInfo.mCityNativeName" +
                            cityInfo.getCityId());
                    // These extras describe the target page: tab tag, weather source, city id,
                    // display name, the local date text in the city's time zone, current icon and
                    // day flag.
                    params.putString("tabTag", secondPageTab);
                    params.putInt("weather_source", weatherInfo.mVenderId);
                    params.putLong("cityId", cityInfo.getCityId());
                    params.putString("cityName", cityInfo.getDisplayName(context));
                    params.putString("cityDate",
                        DateUtils2.formatNoYearTimeAndWeek(context, cityInfo.getTimeZone()));
                    params.putInt("weather_icon", weatherInfo.getCurrentWeatherIcon());
                    params.putBoolean("isDay", weatherInfo.isDayTimeAtObsTimeDay());
                    // navigateInternal, called with code 20, returns whether navigation succeeded.
                    // That flag and the referrer authority go to the callback when one was given.
                    boolean getTargetResult = WeatherValidator.navigateInternal(20, context, params, weatherInfo, null, null);
                    if (callback != null) {
                        callback.onNavigateResult(getTargetResult, fromReferrer);
                    }
                }
            }
        }
    }
}
