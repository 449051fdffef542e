package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.ams.WeatherAmsSignLocalInfo;

import java.util.List;

/**
 * Keeps List&lt;WeatherAmsSignLocalInfo&gt; as a generic type that Gson can read at runtime.
 */
public final class SignInfoTypeToken extends TypeToken<List<WeatherAmsSignLocalInfo>> {
    SignInfoTypeToken() {
    }
}
