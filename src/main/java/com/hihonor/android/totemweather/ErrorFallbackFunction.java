/*
 * A single Rx Function whose behaviour is chosen by the int passed to its constructor. Most
 * branches take the Throwable of a failed request, parse it with WeatherUtils.parseThrowable, log
 * the parsed message under the requesting parser's tag, and return an empty response object
 * carrying the error code. That way the stream continues with a value that reports the failure.
 * Branch 0 returns the parsed error as JSON. Branches 1 and 2 return null, with branch 2 logging
 * first. Branch 4 converts an Object array into a list.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.CaiYunCity;
import com.hihonor.android.totemweather.parser.caiyun.bean.Current;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultListBean;
import com.hihonor.android.totemweather.parser.moji.bean.MoJiMapCardsResponse;
import com.hihonor.android.totemweather.parser.moji.bean.MojiCity;
import com.hihonor.android.totemweather.parser.moji.bean.MojiTyphoon;
import com.hihonor.android.totemweather.parser.moji.bean.MojiWeather;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;

// Turns the error (or value) of an Rx stream into a fallback result; the case is chosen by type.
public final class ErrorFallbackFunction implements Function {
    /**
     * Fixed at construction. Values 0 to 21 have their own branch, and every other value, negative
     * ones included, falls to the default.
     */
    public final int type;

    public ErrorFallbackFunction(int i) {
        this.type = i;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        // Every branch except 4 casts obj to Throwable, so obj must match what the chosen type
        // expects; a mismatch throws ClassCastException.
        switch (this.type) {
            case 0:
                // Returns a JSON string of the parsed error rather than a response object.
                return JsonUtils.toJsonString(WeatherUtils.parseThrowable((Throwable) obj));
            case 1:
                Throwable th = (Throwable) obj;
                // Returns null without parsing or logging the throwable.
                return null;
            case 2:
                // Logs the throwable with the given prefix under the ImageLoadEngine tag before
                // returning null.
                ExceptionLogger.logThrowableMessage((Throwable) obj, new StringBuilder("IpcDownloadImg error "), "ImageLoadEngine");
                return null;
            case 3:
                Throwable th2 = (Throwable) obj;
                int searchFlag = CaiYunCitySearchParser.DEFAULT_FLAG;
                // The raw throwable message is logged first, then the parsed message is logged
                // again under the same tag.
                Logger2.error("CaiYunCityParser", th2.getMessage());
                ErrorResultBean cityError = WeatherUtils.parseThrowable(th2);
                Logger2.error("CaiYunCityParser", "requestMoJiCity error -> " + cityError.getErrorMsg());
                CaiYunCity caiYunCity = new CaiYunCity();
                // The error code string is converted by AppUtils.stringToInt with -801080 as its
                // first argument; every branch that sets a code uses this same call.
                caiYunCity.setErrorCode(AppUtils.stringToInt(-801080, cityError.getErrorCode()));
                caiYunCity.setErrorMessage(cityError.getErrorMsg());
                return caiYunCity;
            case 4:
                // This branch is not an error path: it wraps the array in a new ArrayList, so a
                // 3-element array becomes a 3-element list that can be changed.
                Object[] objArr = (Object[]) obj;
                return new ArrayList(Arrays.asList(objArr));
            case 5:
                Throwable th3 = (Throwable) obj;
                // Cases 5 to 8, 10, 11, 13 and 15 share one shape: a new ResultBean whose only
                // field set here is the code, so receivers see the failure through the code alone.
                ResultBean<?> resultBean = new ResultBean<>();
                ErrorResultBean parseThrowable = WeatherUtils.parseThrowable(th3);
                Logger2.error("CaiyunWeatherParser", "reverseGeocoding error -> " + parseThrowable.getErrorMsg());
                resultBean.setCode(AppUtils.stringToInt(-801080, parseThrowable.getErrorCode()));
                return resultBean;
            case 6:
                Throwable th4 = (Throwable) obj;
                ResultBean<?> resultBean2 = new ResultBean<>();
                ErrorResultBean parseThrowable2 = WeatherUtils.parseThrowable(th4);
                Logger2.error("CaiyunWeatherParser", "getGlow error -> " + parseThrowable2.getErrorMsg());
                resultBean2.setCode(AppUtils.stringToInt(-801080, parseThrowable2.getErrorCode()));
                return resultBean2;
            case 7:
                ErrorResultBean parseThrowable3 = WeatherUtils.parseThrowable((Throwable) obj);
                ResultBean<?> resultBean3 = new ResultBean<>();
                Logger2.error("CaiyunWeatherParser", "getAstronomy error -> " + parseThrowable3.getErrorMsg());
                resultBean3.setCode(AppUtils.stringToInt(-801080, parseThrowable3.getErrorCode()));
                return resultBean3;
            case 8:
                Throwable th5 = (Throwable) obj;
                ResultBean<?> resultBean4 = new ResultBean<>();
                ErrorResultBean parseThrowable4 = WeatherUtils.parseThrowable(th5);
                Logger2.error("CaiyunWeatherParser", "getTides error -> " + parseThrowable4.getErrorMsg());
                resultBean4.setCode(AppUtils.stringToInt(-801080, parseThrowable4.getErrorCode()));
                return resultBean4;
            case 9:
                Throwable th6 = (Throwable) obj;
                Current current = new Current();
                ErrorResultBean parseThrowable5 = WeatherUtils.parseThrowable(th6);
                Logger2.error("CaiyunWeatherParser", "getCurrent error -> " + parseThrowable5.getErrorMsg());
                current.code = AppUtils.stringToInt(-801080, parseThrowable5.getErrorCode());
                // Unlike the other branches, the message here is the throwable's own getMessage,
                // not the parsed error message.
                current.message = th6.getMessage();
                return current;
            case 10:
                ErrorResultBean parseThrowable6 = WeatherUtils.parseThrowable((Throwable) obj);
                ResultBean<String> resultBean5 = new ResultBean<>();
                Logger2.error("CaiyunWeatherParser", "getHomeRainMapLink error -> " + parseThrowable6.getErrorMsg());
                resultBean5.setCode(AppUtils.stringToInt(-801080, parseThrowable6.getErrorCode()));
                return resultBean5;
            case 11:
                Throwable it = (Throwable) obj;
                ResultBean<?> resultBean6 = new ResultBean<>();
                ErrorResultBean parseThrowable7 = WeatherUtils.parseThrowable(it);
                Logger2.error("CaiyunWeatherParser", "getTyphoonInfo error -> " + parseThrowable7.getErrorMsg());
                resultBean6.setCode(AppUtils.stringToInt(-801080, parseThrowable7.getErrorCode()));
                return resultBean6;
            case 12:
                Throwable th7 = (Throwable) obj;
                // Cases 12 and 14 return a ResultListBean instead, again with only the code set.
                ResultListBean<?> resultListBean = new ResultListBean<>();
                ErrorResultBean parseThrowable8 = WeatherUtils.parseThrowable(th7);
                Logger2.error("CaiyunWeatherParser", "getTide error -> " + parseThrowable8.getErrorMsg());
                resultListBean.setCode(AppUtils.stringToInt(-801080, parseThrowable8.getErrorCode()));
                return resultListBean;
            case 13:
                ErrorResultBean parseThrowable9 = WeatherUtils.parseThrowable((Throwable) obj);
                ResultBean<?> resultBean7 = new ResultBean<>();
                Logger2.error("CaiyunWeatherParser", "fetchRainMapForHome error -> " + parseThrowable9.getErrorMsg());
                resultBean7.setCode(AppUtils.stringToInt(-801080, parseThrowable9.getErrorCode()));
                return resultBean7;
            case 14:
                Throwable th8 = (Throwable) obj;
                ResultListBean<?> resultListBean2 = new ResultListBean<>();
                ErrorResultBean parseThrowable10 = WeatherUtils.parseThrowable(th8);
                Logger2.error("CaiyunWeatherParser", "getLifeIndex error -> " + parseThrowable10.getErrorMsg());
                resultListBean2.setCode(AppUtils.stringToInt(-801080, parseThrowable10.getErrorCode()));
                return resultListBean2;
            case 15:
                Throwable th9 = (Throwable) obj;
                ResultBean<?> resultBean8 = new ResultBean<>();
                ErrorResultBean parseThrowable11 = WeatherUtils.parseThrowable(th9);
                Logger2.error("CaiyunWeatherParser", "getTyphoon error -> " + parseThrowable11.getErrorMsg());
                resultBean8.setCode(AppUtils.stringToInt(-801080, parseThrowable11.getErrorCode()));
                return resultBean8;
            case 16:
                ErrorResultBean parseThrowable12 = WeatherUtils.parseThrowable((Throwable) obj);
                Logger2.error("MoJiDataModel", "requestMoJiWeather error -> " + parseThrowable12.getErrorMsg());
                // Cases 16 to 21 and the default set both the code and the parsed message on the
                // response object they return.
                MojiWeather mojiWeather = new MojiWeather();
                mojiWeather.setCode(AppUtils.stringToInt(-801080, parseThrowable12.getErrorCode()));
                mojiWeather.setMsg(parseThrowable12.getErrorMsg());
                return mojiWeather;
            case 17:
                ErrorResultBean parseThrowable13 = WeatherUtils.parseThrowable((Throwable) obj);
                Logger2.error("MoJiDataModel", "requestHomeRainMap error -> " + parseThrowable13.getErrorMsg());
                MoJiMapCardsResponse moJiMapCardsResponse = new MoJiMapCardsResponse();
                moJiMapCardsResponse.setCode(AppUtils.stringToInt(-801080, parseThrowable13.getErrorCode()));
                moJiMapCardsResponse.setMsg(parseThrowable13.getErrorMsg());
                return moJiMapCardsResponse;
            case 18:
                ErrorResultBean parseThrowable14 = WeatherUtils.parseThrowable((Throwable) obj);
                Logger2.error("MoJiDataModel", "parserImpl typhoon error -> " + parseThrowable14.getErrorMsg());
                MojiTyphoon mojiTyphoon = new MojiTyphoon();
                mojiTyphoon.setCode(AppUtils.stringToInt(-801080, parseThrowable14.getErrorCode()));
                mojiTyphoon.setMsg(parseThrowable14.getErrorMsg());
                return mojiTyphoon;
            case 19:
                Throwable th10 = (Throwable) obj;
                int mojiFlag = MojiCityParser.DEFAULT_INT;
                ErrorResultBean parseThrowable15 = WeatherUtils.parseThrowable(th10);
                Logger2.error("MojiCityParser", "requestMoJiCity error -> " + parseThrowable15.getErrorMsg());
                MojiCity mojiCity = new MojiCity();
                mojiCity.setCode(AppUtils.stringToInt(-801080, parseThrowable15.getErrorCode()));
                mojiCity.setMsg(parseThrowable15.getErrorMsg());
                return mojiCity;
            case 20:
                ErrorResultBean parseThrowable16 = WeatherUtils.parseThrowable((Throwable) obj);
                Logger2.error("MojiWeatherParser", "requestMoJi loadSecondLifeIndexData error -> " + parseThrowable16.getErrorMsg());
                MojiWeather mojiWeather2 = new MojiWeather();
                mojiWeather2.setCode(AppUtils.stringToInt(-801080, parseThrowable16.getErrorCode()));
                mojiWeather2.setMsg(parseThrowable16.getErrorMsg());
                return mojiWeather2;
            case 21:
                ErrorResultBean parseThrowable17 = WeatherUtils.parseThrowable((Throwable) obj);
                Logger2.error("MojiWeatherParser", "requestMoJi loadWeatherSecondHourlyInfo error -> " + parseThrowable17.getErrorMsg());
                MojiWeather mojiWeather3 = new MojiWeather();
                mojiWeather3.setCode(AppUtils.stringToInt(-801080, parseThrowable17.getErrorCode()));
                mojiWeather3.setMsg(parseThrowable17.getErrorMsg());
                return mojiWeather3;
            // Reached for type 22 and for any value with no case above.
            default:
                ErrorResultBean parseThrowable18 = WeatherUtils.parseThrowable((Throwable) obj);
                Logger2.error("MojiWeatherParser", "requestMoJi loadWeatherSecondDayInfo error -> " + parseThrowable18.getErrorMsg());
                MojiWeather mojiWeather4 = new MojiWeather();
                mojiWeather4.setCode(AppUtils.stringToInt(-801080, parseThrowable18.getErrorCode()));
                mojiWeather4.setMsg(parseThrowable18.getErrorMsg());
                return mojiWeather4;
        }
    }
}
