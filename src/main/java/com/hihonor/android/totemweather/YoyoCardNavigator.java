/*
 * Routes a card deep link to the matching weather page and reports the outcome. navigate reads a
 * source key from the intent URI's from parameter or the from_flag extra, and stops with a dialog
 * if the user has not agreed. It then looks the key up in the static card tables to get a tab tag,
 * a default business id and a default result code. Next it picks a city and its weather, chooses a
 * mobile link per card and hands off to WeatherValidator.handleNavigate. Finally it reports a
 * (result code, business, url) triple to analytics and notifies the callback for some failed
 * primary-card launches.
 */
package com.hihonor.android.totemweather;

import kotlin.collections.MapsKt;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.configvalue.CommonSwitch;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

public final class YoyoCardNavigator {

    /**
     * Primary entries come first, then secondary ones; a key present in both would keep the
     * secondary triple.
     */
    private static final LinkedHashMap allCardConfig;

    /**
     * Each value is Triple(tab tag, default business id, default result code); only these keys can
     * trigger the result callback.
     */
    private static final Map primaryCardConfig;

    /**
     * Same triple layout; alarm, tomorrow, radar and typhoon here are the cards gated by a
     * CommonSwitch in navigate.
     */
    private static final Map secondaryCardConfig;

    static {
        Triple triple = new Triple("uv_rays", 33, 9);
        Pair pair = new Pair("yoyo_card_ultraviolet", triple);
        Triple triple2 = new Triple("air_quality", 5, 10);
        Pair pair2 = new Pair("yoyo_card_air_quality", triple2);
        Triple triple3 = new Triple("life_index", 6, 11);
        primaryCardConfig = MapsKt.mapOf(pair, pair2, new Pair("yoyo_card_dress_suggestion", triple3));
        Triple triple4 = new Triple("alert", 19, 8);
        Pair pair3 = new Pair("yoyo_card_alarm", triple4);
        Triple triple5 = new Triple("15d_weather", 0, 5);
        Pair pair4 = new Pair("yoyo_card_tomorrow", triple5);
        Triple triple6 = new Triple("rainMap", 0, 6);
        Pair pair5 = new Pair("yoyo_card_radar", triple6);
        Triple triple7 = new Triple("typhoon", 0, 7);
        Pair pair6 = new Pair("yoyo_typhoon", triple7);
        Triple triple8 = new Triple("allergy", 47, 12);
        secondaryCardConfig = MapsKt.mapOf(pair3, pair4, pair5, pair6, new Pair("yoyo_allergy", triple8));
        LinkedHashMap linkedHashMap = new LinkedHashMap(primaryCardConfig);
        linkedHashMap.putAll(secondaryCardConfig);
        allCardConfig = linkedHashMap;
    }

    /**
     * z is only forwarded to WeatherHome.preImageSplash, and str is reported as the start mode;
     * context must be an Activity, because it is cast to one below.
     */
    public static void navigate(Context context, Intent intent, NavigateResultCallback navigateResultCallback, CityData cityData, String str, boolean z) {
        String queryParameter;
        boolean z2;
        String queryParameter2;
        String stringExtra;
        String stringExtra2;
        int i;
        Triple triple;
        Preconditions.checkParameterNotNull(context, "context");
        Preconditions.checkParameterNotNull(cityData, "cityData");
        Preconditions.checkParameterNotNull(str, "startMode");
        // A null intent ends the call with only a log; nothing is reported to analytics.
        if (intent == null) {
            Logger2.error("YOYOCardNavigateHandler", "handle intent is null");
            return;
        }
        Uri data = intent.getData();
        String str2 = null;
        if (data != null) {
            queryParameter = data.getQueryParameter("from");
        } else {
            queryParameter = null;
        }
        // z2 records whether the key came from the URI rather than from the from_flag extra, and
        // it is reported as such.
        if (TextUtils.isEmpty(queryParameter)) {
            queryParameter = intent.getStringExtra("from_flag");
            z2 = false;
        } else {
            z2 = true;
        }
        Activity activity = (Activity) context;
        Uri referrer = activity.getReferrer();
        // A missing referrer or authority is reported as the empty string.
        String authority = referrer != null ? referrer.getAuthority() : null;
        if (authority == null) {
            authority = "";
        }
        // Without agreement a dialog is queued if context is an Activity, and the launch is
        // reported with empty business and url and status 0 before returning.
        if (!ConfigManager2.getInstance().isAgreed()) {
            if (context instanceof Activity) {
                AdSettings.getInstance().dismiss();
                FragmentTransactionHelper fragmentTransactionHelper = new FragmentTransactionHelper(activity.getFragmentManager());
                fragmentTransactionHelper.addDialog(AlertDialogFragment.newInstance(17, new ActivityCallback(context, 1)));
                fragmentTransactionHelper.showNext();
            }
            AnalyticsUtils.reportDeeplinkLaunch(z2, queryParameter, "", "", "0", authority, str);
            return;
        }
        // The key is read again the same way; a URI key takes business from the URI and starts url
        // as empty, otherwise from_flag, business and url all come from extras.
        Uri data2 = intent.getData();
        if (data2 != null) {
            queryParameter2 = data2.getQueryParameter("from");
        } else {
            queryParameter2 = null;
        }
        Bundle bundle = new Bundle();
        if (data2 != null) {
            str2 = data2.getQueryParameter("business");
        }
        if (TextUtils.isEmpty(queryParameter2)) {
            String stringExtra3 = intent.getStringExtra("from_flag");
            String stringExtra4 = intent.getStringExtra("business");
            stringExtra = intent.getStringExtra("url");
            stringExtra2 = stringExtra4;
            queryParameter2 = stringExtra3;
        } else {
            stringExtra = "";
            stringExtra2 = str2;
        }
        if (context instanceof WeatherHome) {
            ((WeatherHome) context).preImageSplash(z);
        }
        bundle.putBoolean("key_is_yoyo_from", true);
        // Example: key yoyo_card_air_quality with no business gives tabTag air_quality, business 5
        // and default code 10; an unknown key leaves no tabTag and sets code -1.
        Triple triple2 = (Triple) allCardConfig.get(queryParameter2);
        if (triple2 != null) {
            bundle.putString("tabTag", (String) triple2.getFirst());
            i = ((Number) triple2.getThird()).intValue();
            if (TextUtils.isEmpty(stringExtra2)) {
                stringExtra2 = String.valueOf(((Number) triple2.getSecond()).intValue());
            }
        } else {
            i = -1;
        }
        // Ends early with the result triple when no location city exists or a card switch is off
        resolve:
        {
            CityInfo cityInfo;
            WeatherInfo weatherInfo2;
            // The tomorrow card uses the current city and its weather, whatever kind of city that
            // is.
            if (Preconditions.equalsNullable(queryParameter2, "yoyo_card_tomorrow")) {
                cityInfo = cityData.getCurCityInfo();
                weatherInfo2 = cityData.getWeatherInfo();
            } else if (allCardConfig.get(queryParameter2) != null) {
                List curCityInfoList = cityData.getCurCityInfoList();
                cityInfo = null;
                if (curCityInfoList != null) {
                    Iterator it = ((Iterable) curCityInfoList).iterator();
                    while (it.hasNext()) {
                        CityInfo candidate = (CityInfo) it.next();
                        if (candidate.isLocationCity()) {
                            cityInfo = candidate;
                            break;
                        }
                    }
                }
                weatherInfo2 = WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryWeatherInfo(cityInfo);
                if (cityInfo == null) {
                    // With no location city the call ends early with code 2 when location is
                    // enabled and 3 when it is not, skipping handleNavigate.
                    Integer valueOf = Integer.valueOf(FloatFormatter.isLocationEnabled(AppContextHolder.getContext()) ? 2 : 3);
                    triple = new Triple(valueOf, stringExtra2, stringExtra);
                    break resolve;
                }
            } else {
                // Unknown keys go to handleNavigate with no city, no weather and the url as read
                // from the intent.
                weatherInfo2 = null;
                cityInfo = null;
            }
            if (queryParameter2 != null) {
                switch (queryParameter2) {
                    // Each case below replaces url with a link from the weather data, or null when
                    // that data is missing, unless noted.
                    case "yoyo_card_ultraviolet":
                        if (weatherInfo2 != null) {
                            stringExtra = weatherInfo2.mMobileLink;
                            break;
                        } else {
                            stringExtra = null;
                            break;
                        }
                    case "yoyo_card_tomorrow": {
                        // A missing switch config or status leaves the card on; only status 0
                        // turns it off, which ends early with the card's default code (5 for
                        // tomorrow) and the url as read from the intent.
                        boolean tomorrowCardSwitchStatus = true;
                        CommonSwitch commonSwitch = (CommonSwitch) ConfigDataHelper.getConfigValue(CommonSwitch.class, "TOMORROW_WEATHER_CARD");
                        if (commonSwitch != null) {
                            Number switchStatus = commonSwitch.getSwitchStatus();
                            if (switchStatus != null) {
                                int status = switchStatus.intValue();
                                LogUtils.logValue("getTomorrowCardToSecondSwitch, switchStatus =  ", status, "ConfigDataStorageHelp");
                                tomorrowCardSwitchStatus = status != 0;
                            }
                        }
                        if (!tomorrowCardSwitchStatus) {
                            triple = new Triple(Integer.valueOf(i), stringExtra2, stringExtra);
                            break resolve;
                        }
                        if (weatherInfo2 != null) {
                            // Relative day count 1 is mapped to a day index, and that day's link
                            // is used.
                            WeatherDayInfo weatherDayInfoByDayIndex = weatherInfo2.getWeatherDayInfoByDayIndex(weatherInfo2.getDayIndexByRelativeDayCount(1));
                            if (weatherDayInfoByDayIndex != null) {
                                stringExtra = weatherDayInfoByDayIndex.mMobileLink;
                                break;
                            }
                        }
                        stringExtra = null;
                        break;
                    }
                    case "yoyo_card_alarm": {
                        // Same switch rule as the tomorrow card, read from the YOYO_ALARM_CARD
                        // config.
                        boolean alarmCardSwitchStatus = true;
                        CommonSwitch commonSwitch = (CommonSwitch) ConfigDataHelper.getConfigValue(CommonSwitch.class, "YOYO_ALARM_CARD");
                        if (commonSwitch != null) {
                            Number switchStatus = commonSwitch.getSwitchStatus();
                            if (switchStatus != null) {
                                int status = switchStatus.intValue();
                                LogUtils.logValue("getAlarmCardToSecondSwitch, switchStatus = ", status, "ConfigDataStorageHelp");
                                alarmCardSwitchStatus = status != 0;
                            }
                        }
                        if (!alarmCardSwitchStatus) {
                            triple = new Triple(Integer.valueOf(i), stringExtra2, stringExtra);
                            break resolve;
                        }
                        if (weatherInfo2 != null) {
                            stringExtra = weatherInfo2.mAlarmMobileLink;
                            break;
                        } else {
                            stringExtra = null;
                            break;
                        }
                    }
                    case "yoyo_card_radar": {
                        // Same switch rule, read from NOWCAST_CARD.
                        boolean nowCardSwitchStatus = true;
                        CommonSwitch commonSwitch = (CommonSwitch) ConfigDataHelper.getConfigValue(CommonSwitch.class, "NOWCAST_CARD");
                        if (commonSwitch != null) {
                            Number switchStatus = commonSwitch.getSwitchStatus();
                            if (switchStatus != null) {
                                int status = switchStatus.intValue();
                                LogUtils.logValue("getNowCardToSecondSwitch, switchStatus = ", status, "ConfigDataStorageHelp");
                                nowCardSwitchStatus = status != 0;
                            }
                        }
                        if (!nowCardSwitchStatus) {
                            triple = new Triple(Integer.valueOf(i), stringExtra2, stringExtra);
                            break resolve;
                        }
                        // Unlike the other cases, a missing weather, list or first minute entry
                        // leaves url as it was read from the intent instead of null.
                        if (weatherInfo2 != null) {
                            ArrayList<WeatherMinuteForecast> minuteForecastInfos = weatherInfo2.getMinuteForecastInfos();
                            if (minuteForecastInfos != null) {
                                WeatherMinuteForecast weatherMinuteForecast = (WeatherMinuteForecast) CollectionUtils.firstOrNull(minuteForecastInfos);
                                if (weatherMinuteForecast != null) {
                                    stringExtra = weatherMinuteForecast.getMobileLink();
                                }
                            }
                        }
                        break;
                    }
                    case "yoyo_card_air_quality":
                        if (weatherInfo2 != null) {
                            stringExtra = weatherInfo2.mAqiMobileLink;
                            break;
                        } else {
                            stringExtra = null;
                            break;
                        }
                    case "yoyo_card_dress_suggestion": {
                        // Works from the primary life index of the weather, which may be null
                        // here, and always tags the bundle with life index type 1.
                        WeatherDayInfoLifeIndexDTO findPrimaryLifeIndex = WeatherUtils.findPrimaryLifeIndex(weatherInfo2);
                        stringExtra = findPrimaryLifeIndex != null ? findPrimaryLifeIndex.getJumpLink() : null;
                        bundle.putString("life_index_type_id", "1");
                        break;
                    }
                    case "yoyo_allergy":
                        // Allergy only copies the allergyType extra; url stays as read from the
                        // intent.
                        bundle.putString("allergyType", intent.getStringExtra("allergyType"));
                        break;
                    case "yoyo_typhoon": {
                        // Same switch rule, read from TYPHOON_CARD.
                        boolean typhoonCardSwitchStatus = true;
                        CommonSwitch commonSwitch = (CommonSwitch) ConfigDataHelper.getConfigValue(CommonSwitch.class, "TYPHOON_CARD");
                        if (commonSwitch != null) {
                            Number switchStatus = commonSwitch.getSwitchStatus();
                            if (switchStatus != null) {
                                int status = switchStatus.intValue();
                                LogUtils.logValue("getTyphoonCardToSecondSwitch, switchStatus = ", status, "ConfigDataStorageHelp");
                                typhoonCardSwitchStatus = status != 0;
                            }
                        }
                        if (!typhoonCardSwitchStatus) {
                            triple = new Triple(Integer.valueOf(i), stringExtra2, stringExtra);
                            break resolve;
                        }
                        if (weatherInfo2 != null) {
                            stringExtra = weatherInfo2.mTyphoonMobileLink;
                            break;
                        }
                        stringExtra = null;
                        break;
                    }
                    // Keys with no case, including unknown ones, keep url unchanged.
                    default:
                        break;
                }
            }
            // handleNavigate result 0 maps to code 0 and 1 maps to code 4; anything else keeps the
            // card default or -1.
            int handleNavigate = WeatherValidator.handleNavigate(context, bundle, cityInfo, weatherInfo2, stringExtra);
            if (handleNavigate != 0) {
                if (handleNavigate == 1) {
                    i = 4;
                }
            } else {
                i = 0;
            }
            // The final triple holds the code, the business (possibly the config default) and the
            // url.
            triple = new Triple(Integer.valueOf(i), stringExtra2, stringExtra);
        }
        // Business is reported via String.valueOf, so a null business appears as the text null.
        AnalyticsUtils.reportDeeplinkLaunch(z2, queryParameter, String.valueOf(triple.getSecond()), (String) triple.getThird(), String.valueOf(((Number) triple.getFirst()).intValue()), authority, str);
        // The callback fires only for primary cards, keyed on the first-read from value, when the
        // code is neither 0 nor 2. For example, air quality with no location city and location off
        // gives code 3 and fires it, while location on gives 2 and does not.
        if (((Number) triple.getFirst()).intValue() != 0 && ((Number) triple.getFirst()).intValue() != 2 && navigateResultCallback != null && CollectionUtils.contains(primaryCardConfig.keySet(), queryParameter)) {
            navigateResultCallback.onNavigateResult(true, authority);
        }
    }
}
