package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.moji.bean.MojiTyphoon;
import com.hihonor.android.totemweather.parser.moji.bean.MojiWeather;

import io.reactivex.rxjava3.core.Observable;

/**
 * The MoJi weather and typhoon requests: a failed request gives a bean carrying the parsed error
 * code and message (ErrorFallbackFunction's MoJi cases) instead of an error.
 */
public final class MojiRequester {
    private static final String TAG = "MoJiDataModel";

    private MojiRequester() {
    }

    public static Observable<MojiWeather> requestWeather(String url) {
        return RetrofitHolder.getInstance().create(MojiApi.class).fetchWeather(url)
                .onErrorReturn(new ErrorFallbackFunction(16));
    }

    /**
     * source is the caller's request tag (0 with the weather request, 1 on its own); it is only logged.
     */
    public static Observable<MojiTyphoon> requestTyphoon(int source, String url) {
        Logger2.info(TAG, "requestTyphoon source: " + source);
        return RetrofitHolder.getInstance().create(MojiApi.class).fetchTyphoon(url)
                .onErrorReturn(new ErrorFallbackFunction(18));
    }
}
