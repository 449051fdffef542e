package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

/**
 * Feed 链接跳转处理器：校验数据后写入城市与天气信息并跳转，未确认时先弹出确认对话框。
 */
public final class FeedUrlNavigateHandler extends DeviceUtils {
    String mSourceId;

    WeatherInfo weatherInfo;

    String cityKey;

    CityInfo cityInfo;

    String url;

    public FeedUrlNavigateHandler() {
    }

    public static void navigate(FeedUrlNavigateHandler navigateHandler, Context context,
                                Bundle extras, int requestCode) {
        handleNavigate(context, navigateHandler.mSourceId, navigateHandler.url,
                navigateHandler.cityKey, navigateHandler.weatherInfo, extras);
        WeatherSettings.savePrivacyStatus(requestCode, context.getApplicationContext());
    }

    private static void handleNavigate(Context context, String sourceId, String url,
                                       String cityKey, WeatherInfo weatherInfo, Bundle extras) {
        Logger2.info("FeedUrlNavigateHandler", "handleNavigateForFeed");
        if (context == null || !ParseUtils.isValidString(sourceId) || !ParseUtils.isValidString(
                cityKey) || !ParseUtils.isValidString(url) || weatherInfo == null) {
            Logger2.info("FeedUrlNavigateHandler", "invalid data return");
            return;
        }
        WeatherValidator.navigateInternal(17, context, extras, weatherInfo, url, cityKey);
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public void setSourceId(String sourceId) {
        this.mSourceId = sourceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    public void handleNavigate(Context context, Bundle extras) {
        if (context == null || !ParseUtils.isValidString(mSourceId) || !ParseUtils.isValidString(
                cityKey) || !ParseUtils.isValidString(url) || weatherInfo == null) {
            return;
        }
        String navigateUrl = url;
        WeatherInfo freshWeatherInfo = weatherInfo;
        CityInfo freshCityInfo = cityInfo;
        Logger2.debug("FeedUrlNavigateHandler", new StringBuilder("weatherInfo.mWeatherId ").append(
                freshWeatherInfo.mWeatherId).append("weatherInfo.cityCode ").append(freshWeatherInfo.mCityCode)
                .append("cityInfo.mCityNativeName")
                .append(freshCityInfo != null ? (Object) Long.valueOf(freshCityInfo.getCityId()) : "").toString());
        String tabTag;
        extras.putInt("weather_source", freshWeatherInfo.mVenderId);
        long cityId = -1L;
        if (freshCityInfo != null) {
            cityId = freshCityInfo.getCityId();
        }
        extras.putLong("cityId", cityId);
        String fCityName = "";
        String fCityDate = "";
        if (freshCityInfo != null) {
            fCityName = freshCityInfo.getDisplayName(context);
            fCityDate = DateUtils2.formatNoYearTimeAndWeek(context, freshCityInfo.getTimeZone());
        }
        extras.putString("cityName", fCityName);
        extras.putString("cityDate", fCityDate);
        extras.putInt("weather_icon", freshWeatherInfo.getCurrentWeatherIcon());
        extras.putBoolean("isDay", freshWeatherInfo.isDayTimeAtObsTimeDay());
        tabTag = extras.getString("tabTag");
        if (tabTag != null && TextUtils.equals(tabTag, "flower")) {
            if (TextUtils.isEmpty(extras.getString("flower_url"))) {
                extras.putString("flower_url", navigateUrl);
            }
        } else if (tabTag != null && TextUtils.equals(tabTag, "news")) {
            if (TextUtils.isEmpty(extras.getString("feed_url"))) {
                extras.putString("feed_url", navigateUrl);
            }
        }
        if (!ConfigManager2.getInstance().isAgreed()) {
            if (context instanceof Activity) {
                int requestCode = 17;
                Activity activity = (Activity) context;
                AdSettings.getInstance().dismiss();
                FragmentTransactionHelper fragmentTransactionHelper =
                        new FragmentTransactionHelper(activity.getFragmentManager());
                LaunchCallback clickCallback = new LaunchCallback(this, context, extras, 1);
                AlertDialogFragment alertDialogFragment =
                        AlertDialogFragment.newInstance(requestCode, clickCallback);
                fragmentTransactionHelper.addDialog(alertDialogFragment);
                fragmentTransactionHelper.showNext();
            }
            return;
        }
        handleNavigate(context, mSourceId, url, cityKey, weatherInfo, extras);
    }

}
