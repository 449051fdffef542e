package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class NavigateCallback
        implements IntDispatcher {

    public final Context context;

    public final String tabTag;

    public final String url;

    public final String source;

    public final int requestCode;

    public final WeatherInfo weatherInfo;

    public final Bundle extras;

    public final boolean flag = false;

    public NavigateCallback(Context context, String tabTag, String url,
                     String source, int requestCode, WeatherInfo weatherInfo,
                     Bundle extras) {
        this.context = context;
        this.tabTag = tabTag;
        this.url = url;
        this.source = source;
        this.requestCode = requestCode;
        this.weatherInfo = weatherInfo;
        this.extras = extras;
    }

    @Override
    public void dispatch(int status) {
        WeatherValidator.navigateForFeedIfEnabled(
                flag, context, tabTag, url, source, requestCode, weatherInfo, extras, status);
    }

}
