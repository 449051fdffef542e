/*
 * Dispatcher that, for each int it receives, calls NavigateHandler.navigateIf with the context,
 * tag, weather info, type and bundle captured at construction.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class WeatherNotifier implements IntDispatcher {
    /**
     * Always false, and extra is always the empty string, so every dispatch passes the same
     * constant flag and empty extra.
     */
    public final boolean enabled = false;

    public final Context context;

    public final Bundle bundle;

    public final String extra;

    public final String tag;

    public final WeatherInfo weatherInfo;

    public final int type;

    public WeatherNotifier(int i, Context context, Bundle bundle, WeatherInfo weatherInfo, String str) {
        this.context = context;
        this.tag = str;
        this.weatherInfo = weatherInfo;
        this.type = i;
        this.extra = "";
        this.bundle = bundle;
    }

    @Override
    public final void dispatch(int i) {
        NavigateHandler.navigateIf(this.enabled, this.context, this.tag, this.weatherInfo, this.type, this.extra, this.bundle, i);
    }
}
