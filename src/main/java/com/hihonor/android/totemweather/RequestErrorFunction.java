package com.hihonor.android.totemweather;

import android.net.Uri;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.parser.moji.bean.MojiTidal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Turns a failed MoJi tide request into a MojiTidal carrying the parsed error code and message
 * and the request URL, as ErrorFallbackFunction does for the other MoJi requests.
 */
public final class RequestErrorFunction implements Function<Throwable, MojiTidal> {
    private final Uri.Builder requestUrl;

    /** The request kind its caller passes (2: the tide request); it is only logged. */
    private final int kind;

    public RequestErrorFunction(Uri.Builder requestUrl, int kind) {
        this.requestUrl = requestUrl;
        this.kind = kind;
    }

    @Override
    public MojiTidal apply(Throwable throwable) {
        ErrorResultBean error = WeatherUtils.parseThrowable(throwable);
        Logger2.error("MojiWeatherParser", "requestMoJi " + this.kind + " error -> " + error.getErrorMsg());
        MojiTidal tidal = new MojiTidal();
        tidal.setCode(AppUtils.stringToInt(-801080, error.getErrorCode()));
        tidal.setMsg(error.getErrorMsg());
        tidal.setReqUrl(this.requestUrl.toString());
        return tidal;
    }
}
