/*
 * Captures a flag, a context, a WeatherInfo and a Bundle with a fixed code of 46, and on dispatch
 * hands them and the incoming result to WeatherValidator.navigateIfEnabled.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class WeatherCallback3 implements IntDispatcher {
    public final boolean enabled;
    public final Context context;
    public final WeatherInfo weatherInfo;
    public final int code;
    public final Bundle extras;

    public WeatherCallback3(boolean enabled, Context context, WeatherInfo weatherInfo, Bundle bundle) {
        this.enabled = enabled;
        this.context = context;
        this.weatherInfo = weatherInfo;
        // The code is not a constructor argument, so every instance uses 46.
        this.code = 46;
        this.extras = bundle;
    }

    @Override
    public final void dispatch(int result) {
        WeatherValidator.navigateIfEnabled(enabled, context, weatherInfo, code, extras, result);
    }
}
