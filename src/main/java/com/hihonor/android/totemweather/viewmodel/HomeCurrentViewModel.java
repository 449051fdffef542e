/*
 * Handles user actions from the home weather screen. The user can decline or accept making a city
 * the home city, open GPS settings, or record that the GPS tip was shown. Accepting checks the
 * saved-city count first and refuses at 10 or more. It then unflags the current home city and
 * flags either the matching saved city or a clone of the given city. The methods share no state
 * besides the log tag. Each one only logs when its context or activity is null.
 */
package com.hihonor.android.totemweather.viewmodel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.Iterator;
import java.util.List;

public final class HomeCurrentViewModel extends ViewModel {
    private final String logTag = "HomeCurrentViewModel";

    /**
     * cancelSaveAsHome
     *
     * @param context Context
     */
    public final void cancelSaveAsHome(Context context) {
        if (context != null) {
            Preconditions.reportSetEvent(0, context);
            WeatherSettings.clearShowHomeCityDialog(WeatherApplication.getInstance());

            StringBuildLog.debugConcatBool(
                    "cancel_btn firstSetHomeCity :",
                    WeatherSettings.isShowHomeCityDialog(context),
                    logTag
            );
        } else {
            Logger2.error(logTag, "cancelSaveAsHome context is null");
        }
    }

    /**
     * checkToSaveAsHomeCity
     *
     * @param context  Context
     * @param cityInfo CityInfo
     */
    public final void checkToSaveAsHomeCity(Context context, CityInfo cityInfo) {
        // The size check below assumes this query never returns null.
        List<CityInfo> queryCityInfoList = WeatherDataManager.getInstance(context)
                .queryCityInfoList(2);
        // With 10 saved cities a toast is shown and nothing changes; with 9 the flow continues. A
        // null context passes null to the toast call.
        if (!(queryCityInfoList.size() < 10)) {
            Logger2.debug(logTag, "we has too many city,can't add home city,return");
            AppUtils.showToast(context != null ? context.getApplicationContext() : null,
                    R.string.toast_can_not_add_more_city, 0);
        } else {
            WeatherSettings.clearShowHomeCityDialog(WeatherApplication.getInstance());

            Logger2.debug(logTag,
                    "checkToSaveAsHomeCity firstSetHomeCity :" + WeatherSettings.isShowHomeCityDialog(
                            context));
            Preconditions.reportSetEvent(1, context);
            // The city's code (AppUtils.getCityDisplayName) is compared with the current home
            // city's code. If they are equal, this city is already home and only a log line is
            // written.
            String cityDisplayName = AppUtils.getCityDisplayName(context, cityInfo);
            // With no code, nothing changes after the event report.
            if (cityDisplayName != null) {
                CityInfo queryHomeCityInfo =
                        WeatherDataManager.getInstance(context).queryHomeCityInfo();
                if (!Preconditions.equalsNullable(cityDisplayName,
                        BuildersKt.getCityCode(queryHomeCityInfo))) {
                    // The current home city is unflagged and written back before any new one is
                    // flagged.
                    if (queryHomeCityInfo != null) {
                        BuildersKt.setHomeCity(queryHomeCityInfo, false);
                        WeatherDataManager.getInstance(context).updateCityInfo(queryHomeCityInfo);
                    }
                    // Look for a saved, non-location city with the same city code
                    queryHomeCityInfo = null;
                    if (cityInfo != null) {
                        Iterator<CityInfo> iterator = queryCityInfoList.iterator();
                        while (iterator.hasNext()) {
                            CityInfo next = iterator.next();
                            // Location entries are skipped, so a matching manually saved city is
                            // the one promoted.
                            if (next.isSameCityCode(cityInfo) && !next.isLocationCity()) {
                                queryHomeCityInfo = next;
                                break;
                            }
                        }
                    }
                    if (queryHomeCityInfo == null) {
                        if (cityInfo != null) {
                            // The clone, not the caller's object, receives the code.
                            cityInfo = cityInfo.clone();
                        }
                        BuildersKt.setCityCode(cityInfo, cityDisplayName);
                        // AppUtils.setAsHomeCityAndLearn stores the cloned city as the new home
                        // city.
                        AppUtils.setAsHomeCityAndLearn(context, cityInfo);
                    } else {
                        queryHomeCityInfo.setAsHomeCity(true);
                        WeatherDataManager.getInstance(context).updateCityInfo(queryHomeCityInfo);
                    }
                    // The set_as_home_city preference is cleared only when the home city changed.
                    // The too-many-cities path and the already-home path leave it as is.
                    WeatherSettings.setBooleanToSharedPrefs(context, "set_as_home_city", false);
                    return;
                }
                Logger2.debug(logTag, "location is homecity");
            }
        }
    }

    /**
     * openSettingGps
     *
     * @param activity FragmentActivity
     */
    public final void openSettingGps(FragmentActivity activity) {
        if (activity != null) {
            // Event 63 is reported before GPS settings open.
            Preconditions.reportDefaultEvent(63, activity);
            AppContext.openGpsSettings(activity);
        } else {
            Logger2.error(logTag, "openSettingGps activity is null");
        }
    }

    /**
     * recordGpsTipShown
     *
     * @param activity FragmentActivity
     */
    public final void recordGpsTipShown(FragmentActivity activity) {
        if (activity != null) {
            EventTracker eventTracker = EventTracker.INSTANCE;
            String str = "mmkv_gps_location_tip_frequency";
            // The counter defaults to 0, so the first call stores 1. The activity serves only as a
            // null check.
            EventTracker.putValue(eventTracker, str, EventTracker.getIntValue(eventTracker, str, 0) + 1, null, 12);
            // The time is stored in milliseconds from System.currentTimeMillis().
            EventTracker.putValue(eventTracker, "mmkv_gps_location_tip_last_time", System.currentTimeMillis(), null, 12);
        } else {
            Logger2.error(logTag, "cancelGPSOpen activity is null");
        }
    }
}
