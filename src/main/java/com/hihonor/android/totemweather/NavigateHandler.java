/*
 * Fills a Bundle with a city's weather details and hands off to WeatherValidator.navigateInternal
 * with an area id, in one of three modes fixed at construction. Callers first use the setters for
 * the city, weather and extra values their mode reads, then call handleNavigate with a context and
 * a bundle it adds keys to. Until ConfigManager2 reports agreement, an Activity context gets a
 * dialog of kind 17 whose callback resumes later, and any other context ends without navigating.
 * The public static helpers navigate and then save a privacy status.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.List;

public final class NavigateHandler extends DeviceUtils {
    private CityInfo cityInfo;
    /**
     * Holds an Intent in mode 0, a String in mode 1 and a List in the travel mode, and
     * handleNavigate casts it to that type without checking, so the setter used must match the
     * type.
     */
    private Object extra;
    private WeatherInfo weatherInfo;
    /**
     * Selects the branch in handleNavigate: 0, 1, or any other value for travel; it cannot change
     * after construction.
     */
    public final int type;

    public NavigateHandler(int i) {
        this.type = i;
    }

    /**
     * Mode 1 needs this string to pass ParseUtils.isValidString, or it returns before doing
     * anything.
     */
    public final void setExtraString(String str) {
        this.extra = str;
    }

    public final void setCityInfo(CityInfo cityInfo2) {
        this.cityInfo = cityInfo2;
    }

    // type 0: allergy, 1: normal (uv rays / air quality), otherwise: travel assistant
    @Override
    public final void handleNavigate(Context context, Bundle bundle) {
        switch (this.type) {
            case 0:
                // Context, city and weather must all be set and BuildersKt.isSimplifiedScript() must be
                // true; otherwise this branch returns silently without logging.
                if (context != null && this.cityInfo != null && this.weatherInfo != null && BuildersKt.isSimplifiedScript()) {
                    Logger2.debug("AllergyNavigateHandler", "handleNotification");
                    WeatherInfo weatherInfo2 = this.weatherInfo;
                    if (weatherInfo2 == null) {
                        Logger2.debug("AllergyNavigateHandler", "deeplinkNavigate weatherInfo is null ");
                        return;
                    }
                    CityInfo cityInfo2 = this.cityInfo;
                    if (cityInfo2 == null) {
                        Logger2.debug("AllergyNavigateHandler", "deeplinkNavigate cityInfo is null ");
                        return;
                    }
                    // The allergy type comes from the push Intent set through setExtraIntent; a
                    // null extra throws here, after all the other checks have passed.
                    String stringExtra = ((Intent) this.extra).getStringExtra("key_weather_push_allergy_type");
                    Logger2.error("AllergyNavigateHandler", "weatherInfo.mWeatherId " + weatherInfo2.mWeatherId + "weatherInfo.cityCode " + weatherInfo2.mCityCode + "cityInfo.mCityNativeName" + (cityInfo2 != null ? Long.valueOf(cityInfo2.getCityId()) : ""));
                    // tabTag is forced to allergy, overwriting any tab the caller already put in
                    // the bundle.
                    bundle.putString("tabTag", "allergy");
                    bundle.putString("allergyType", stringExtra);
                    bundle.putInt("weather_source", weatherInfo2.mVenderId);
                    bundle.putLong("cityId", cityInfo2 != null ? cityInfo2.getCityId() : -1);
                    bundle.putString("cityName", cityInfo2 != null ? cityInfo2.getDisplayName(context) : "");
                    bundle.putString("cityDate", cityInfo2 != null ? DateUtils2.formatNoYearTimeAndWeek(context, cityInfo2.getTimeZone()) : "");
                    bundle.putInt("weather_icon", weatherInfo2.getCurrentWeatherIcon());
                    bundle.putBoolean("isDay", weatherInfo2.isDayTimeAtObsTimeDay());
                    // Without agreement, navigation waits on a dialog whose LaunchCallback, built
                    // with 0, keeps this handler, the context and the bundle; a non-Activity
                    // context cannot host the dialog, so the request ends here.
                    if (!ConfigManager2.getInstance().isAgreed()) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            AdSettings.getInstance().dismiss();
                            FragmentTransactionHelper fragmentTransactionHelper = new FragmentTransactionHelper(activity.getFragmentManager());
                            fragmentTransactionHelper.addDialog(AlertDialogFragment.newInstance(17, new LaunchCallback(this, context, bundle, 0)));
                            fragmentTransactionHelper.showNext();
                            return;
                        }
                        return;
                    }
                    WeatherValidator.navigateInternal(17, context, bundle, this.weatherInfo, null, null);
                    return;
                }
                return;
            case 1:
                // A null context or an invalid extra string ends mode 1 silently.
                if (context != null && ParseUtils.isValidString((String) this.extra)) {
                    // WeatherValidator.shouldNavigateSelf decides from the weather whether this
                    // handler may navigate; a false result is only logged.
                    if (!WeatherValidator.shouldNavigateSelf(this.weatherInfo)) {
                        Logger2.debug("NormalNavigateHandler", "navigate keyGuard no enable");
                        return;
                    }
                    // The tab already in the bundle picks the area id: uv_rays gives 33 and
                    // air_quality gives 5. Any other tab, or no tab, keeps -1 and returns.
                    String string = bundle.getString("tabTag");
                    int i2 = -1;
                    if (string != null) {
                        if (string.equals("uv_rays")) {
                            i2 = 33;
                        } else if (string.equals("air_quality")) {
                            i2 = 5;
                        }
                    }
                    if (i2 == -1) {
                        return;
                    }
                    WeatherInfo weatherInfo3 = this.weatherInfo;
                    if (weatherInfo3 == null) {
                        Logger2.debug("NormalNavigateHandler", "navigate weather info is null");
                        return;
                    }
                    // The city is derived from the weather record, and the cityInfo field is not
                    // used in this mode. A null city still proceeds with id -1 and an empty name
                    // and date.
                    CityInfo fetchValidCityInfo = WeatherValidator.fetchValidCityInfo(weatherInfo3);
                    Logger2.error("NormalNavigateHandler", "weatherInfo.mWeatherId " + weatherInfo3.mWeatherId + "weatherInfo.cityCode " + weatherInfo3.mCityCode + "cityInfo.mCityNativeName" + (fetchValidCityInfo != null ? Long.valueOf(fetchValidCityInfo.getCityId()) : ""));
                    bundle.putInt("weather_source", weatherInfo3.mVenderId);
                    bundle.putLong("cityId", fetchValidCityInfo != null ? fetchValidCityInfo.getCityId() : -1L);
                    bundle.putString("cityName", fetchValidCityInfo != null ? fetchValidCityInfo.getDisplayName(context) : "");
                    bundle.putString("cityDate", fetchValidCityInfo != null ? DateUtils2.formatNoYearTimeAndWeek(context, fetchValidCityInfo.getTimeZone()) : "");
                    bundle.putInt("weather_icon", weatherInfo3.getCurrentWeatherIcon());
                    bundle.putBoolean("isDay", weatherInfo3.isDayTimeAtObsTimeDay());
                    // The area's default tab from WeatherValidator.tabTagByArea fills tabTag only
                    // when tabTag is empty and the area is neither 20 nor 17.
                    if (i2 != 20 && i2 != 17 && TextUtils.isEmpty(bundle.getString("tabTag"))) {
                        bundle.putString("tabTag", (String) WeatherValidator.tabTagByArea.get(i2));
                    }
                    // flower and news tabs get an empty URL placeholder when theirs is missing, so
                    // the key is present for those tabs.
                    String string2 = bundle.getString("tabTag");
                    if (string2 == null || !TextUtils.equals(string2, "flower")) {
                        if (string2 != null && TextUtils.equals(string2, "news") && TextUtils.isEmpty(bundle.getString("feed_url"))) {
                            bundle.putString("feed_url", "");
                        }
                    } else if (TextUtils.isEmpty(bundle.getString("flower_url"))) {
                        bundle.putString("flower_url", "");
                    }
                    // Without agreement, the deferred WeatherNotifier keeps the area id, bundle
                    // and weather with an empty target. With agreement, navigateTo opens the area
                    // at once.
                    WeatherInfo weatherInfo4 = this.weatherInfo;
                    if (weatherInfo4 == null) {
                        Logger2.warn("NormalNavigateHandler", "originalTarget is validUrl: " + TextUtils.isEmpty(""));
                        return;
                    } else if (!ConfigManager2.getInstance().isAgreed()) {
                        if (context instanceof Activity) {
                            Activity activity2 = (Activity) context;
                            AdSettings.getInstance().dismiss();
                            FragmentTransactionHelper fragmentTransactionHelper2 = new FragmentTransactionHelper(activity2.getFragmentManager());
                            fragmentTransactionHelper2.addDialog(AlertDialogFragment.newInstance(17, new WeatherNotifier(i2, context, bundle, weatherInfo4, "")));
                            fragmentTransactionHelper2.showNext();
                            return;
                        }
                        return;
                    } else {
                        navigateTo(i2, context, bundle, weatherInfo4, "", "");
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Travel mode prefers the city and weather set explicitly. When either is missing,
                // it falls back to the first city in the extra list and loads that city's weather
                // from WeatherDataManager.
                if (this.cityInfo != null && this.weatherInfo != null && BuildersKt.isSimplifiedScript()) {
                    navigateToTravel(context, bundle, this.cityInfo, this.weatherInfo);
                    return;
                } else if (((List) this.extra) == null || ((List) this.extra).isEmpty() || ((List) this.extra).get(0) == null) {
                    Logger2.error("TravelNavigateHandler", "handleNavigate cityInfo is null =" + (this.cityInfo == null));
                    Logger2.error("TravelNavigateHandler", "handleNavigate weatherInfo is null =" + (this.weatherInfo == null));
                    return;
                } else {
                    // The loaded weather overwrites the weatherInfo field, replacing any value set
                    // earlier.
                    this.weatherInfo = WeatherDataManager.getInstance(context).queryWeatherInfo((CityInfo) ((List) this.extra).get(0));
                    // BuildersKt.isSimplifiedScript() must hold here too, as on the first path.
                    if (this.weatherInfo != null && BuildersKt.isSimplifiedScript()) {
                        navigateToTravel(context, bundle, (CityInfo) ((List) this.extra).get(0), this.weatherInfo);
                        return;
                    }
                    Logger2.error("TravelNavigateHandler", "handleNavigate first city weatherInfo is null =" + (this.weatherInfo == null));
                    return;
                }
        }
    }

    /**
     * Navigates only when z is true, but saves privacy status i2 through the application context
     * in either case.
     */
    public static void navigateIf(boolean z, Context context, String str, WeatherInfo weatherInfo2, int i, String str2, Bundle bundle, int i2) {
        if (z) {
            navigateTo(i, context, bundle, weatherInfo2, str, str2);
        }
        WeatherSettings.savePrivacyStatus(i2, context.getApplicationContext());
    }

    /**
     * Opens area 17 with the handler's current weather, then saves privacy status i through the
     * application context.
     */
    public static void navigateFromWeather(NavigateHandler navigateToHandler, Context context, Bundle bundle, int i) {
        WeatherValidator.navigateInternal(17, context, bundle, navigateToHandler.weatherInfo, null, null);
        WeatherSettings.savePrivacyStatus(i, context.getApplicationContext());
    }

    /**
     * Same two steps as navigateFromWeather: area 17 first, then the saved privacy status.
     */
    public static void navigateFromWeatherCopy(NavigateHandler navigateToHandler, Context context, Bundle bundle, int i) {
        WeatherValidator.navigateInternal(17, context, bundle, navigateToHandler.weatherInfo, null, null);
        WeatherSettings.savePrivacyStatus(i, context.getApplicationContext());
    }

    /**
     * Guard used by mode 1 and navigateIf: a null context or weather logs and returns before
     * WeatherValidator.navigateInternal is reached.
     */
    private static void navigateTo(int i, Context context, Bundle bundle, WeatherInfo weatherInfo2, String str, String str2) {
        if (context == null || weatherInfo2 == null) {
            Logger2.debug("NormalNavigateHandler", "weatherInfo is null ");
            return;
        }
        Logger2.debug("NormalNavigateHandler", "into navigate , areaId = " + i + "--originalTarget:" + str);
        WeatherValidator.navigateInternal(i, context, bundle, weatherInfo2, str, str2);
    }

    /**
     * Alias of setCityInfo; all three city setters write the same field, so the last call wins.
     */
    public final void setCityInfoAlt(CityInfo cityInfo2) {
        this.cityInfo = cityInfo2;
    }

    public final void setCityInfoSecondary(CityInfo cityInfo2) {
        this.cityInfo = cityInfo2;
    }

    /**
     * For the travel mode, a list of CityInfo whose first element is the fallback city.
     */
    public final void setExtraList(List list) {
        this.extra = list;
    }

    public final void setExtraIntent(Intent intent) {
        this.extra = intent;
    }

    public final void setWeatherInfo(WeatherInfo weatherInfo2) {
        this.weatherInfo = weatherInfo2;
    }

    /**
     * Alias of setWeatherInfo; the three weather setters share one field.
     */
    public final void setWeatherInfoAlt(WeatherInfo weatherInfo2) {
        this.weatherInfo = weatherInfo2;
    }

    public final void setWeatherInfoSecondary(WeatherInfo weatherInfo2) {
        this.weatherInfo = weatherInfo2;
    }

    /**
     * Puts the travel_assistant tab and the city and weather details into the bundle, then opens
     * area 17. Without agreement, it defers through a LaunchCallback built with 2 instead. A null
     * context, weather or city only logs.
     */
    public final void navigateToTravel(Context context, Bundle bundle, CityInfo cityInfo2, WeatherInfo weatherInfo2) {
        Logger2.debug("TravelNavigateHandler", "navigateToTravelAssistant");
        if (weatherInfo2 == null || context == null) {
            Logger2.debug("TravelNavigateHandler", "deeplinkNavigate weatherInfo is null ");
        } else if (cityInfo2 == null) {
            Logger2.debug("TravelNavigateHandler", "deeplinkNavigate cityInfo is null ");
        } else {
            Logger2.error("TravelNavigateHandler", "weatherInfo.mWeatherId " + weatherInfo2.mWeatherId + "weatherInfo.cityCode " + weatherInfo2.mCityCode + "cityInfo.mCityNativeName" + cityInfo2.getCityId());
            bundle.putString("tabTag", "travel_assistant");
            bundle.putInt("weather_source", weatherInfo2.mVenderId);
            bundle.putLong("cityId", cityInfo2.getCityId());
            bundle.putString("cityName", cityInfo2.getDisplayName(context));
            bundle.putString("cityDate", DateUtils2.formatNoYearTimeAndWeek(context, cityInfo2.getTimeZone()));
            bundle.putInt("weather_icon", weatherInfo2.getCurrentWeatherIcon());
            bundle.putBoolean("isDay", weatherInfo2.isDayTimeAtObsTimeDay());
            if (!ConfigManager2.getInstance().isAgreed()) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    AdSettings.getInstance().dismiss();
                    FragmentTransactionHelper fragmentTransactionHelper = new FragmentTransactionHelper(activity.getFragmentManager());
                    fragmentTransactionHelper.addDialog(AlertDialogFragment.newInstance(17, new LaunchCallback(this, context, bundle, 2)));
                    fragmentTransactionHelper.showNext();
                    return;
                }
                return;
            }
            WeatherValidator.navigateInternal(17, context, bundle, this.weatherInfo, null, null);
        }
    }
}
