/*
 * Packs many small one-argument conversions into one java.util.function.Function, with the
 * selector given at construction choosing which conversion apply runs. The cases parse strings to
 * numbers, map a life-index record into its DTO, open streams over lists, read time stamps from
 * live-info beans, and URL-encode a map entry as a key=value pair. Others pull fields out of
 * parsed forecast beans such as current results, alerts, wind and daily observations. The argument
 * is cast straight to the type the case expects, so passing the wrong type for a selector throws
 * ClassCastException.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.LiveInfoBean;
import com.hihonor.android.totemweather.entity.BigLifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.entity.secondview.TidalDayDetailInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.Alert;
import com.hihonor.android.totemweather.parser.caiyun.bean.Current;
import com.hihonor.android.totemweather.parser.caiyun.bean.Daily;
import com.hihonor.android.totemweather.parser.caiyun.bean.Wind;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ApplyFunction implements Function {

    /**
     * Set once in the constructor. Any value outside 1 to 28 takes the default case.
     */
    public final int selector;

    @Override
    public final Object apply(Object obj) {
        // Several selectors do identical work (5 and 8, 6 and 9, 7 and 10, 23 and 25, 24 and 26,
        // 27 and default), so editing one case does not change its twin.
        switch (selector) {
            case 1:
                // Passes 0.0F to stringToFloat alongside the string.
                return AppUtils.stringToFloat((String) obj, 0.0F);
            case 2:
                return WeatherMinuteForecast.parseIntensityStart((String) obj);
            case 3:
                return WeatherMinuteForecast.parseIntensityLast((String) obj);
            case 4:
                BigLifeIndexInfo bigInfo = (BigLifeIndexInfo) obj;
                // Copies each BigLifeIndexInfo field into a new DTO through chained setters: the
                // code becomes the life id via stringToInt, the update time becomes the epoch time
                // via stringToLong, and the mobile link becomes the jump link.
                return new WeatherDayInfoLifeIndexDTO().setLifeId(AppUtils.stringToInt(0, bigInfo.getCode()))
                        .setLifeName(bigInfo.getName()).setText(bigInfo.getContent()).setCategory(bigInfo.getStatus())
                        .setEpochDateTime(AppUtils.stringToLong(bigInfo.getUpdateTime())).setLevel(bigInfo.getLevel())
                        .setJumpLink(bigInfo.getMobileLink());
            case 5:
                return (((List) obj).stream());
            case 6:
                return ((LiveInfoBean) obj).getEpochDateTime();
            case 7:
                // String concatenation gives the text form of the epoch value rather than the
                // value itself.
                return ("" + ((LiveInfoBean) obj).getEpochDateTime());
            case 8:
                return (((List) obj).stream());
            case 9:
                return ((LiveInfoBean) obj).getEpochDateTime();
            case 10:
                return ("" + ((LiveInfoBean) obj).getEpochDateTime());
            case 11:
                Map.Entry entry = (Map.Entry) obj;
                // Key and value are each form-encoded as UTF-8 and joined by a literal '=', so key
                // "a b" with value "x=y" gives "a+b=x%3Dy".
                return URLEncoder.encode((String) entry.getKey(), StandardCharsets.UTF_8)
                        + "=" + URLEncoder.encode((String) entry.getValue(), StandardCharsets.UTF_8);
            case 12:
                return ((TidalDayDetailInfo) obj).getmPredictDate();
            case 13:
                return ((Current.Result) obj).nowCast;
            case 14:
                return ((Current.Result) obj).alert;
            case 15:
                return ((Alert) obj).alerts;
            case 16:
                return ((Current.Result) obj).hourly;
            case 17:
                return ((Current.Result) obj).realTime;
            case 18:
                return ((Wind) obj).direction;
            case 19:
                return ParseUtils.getWindDirection((Float) obj);
            case 20:
                return ParseUtils.getWindDirectionCode((String) obj);
            case 21:
                return ((Wind) obj).speed;
            case 22:
                return ((Daily.DailyAqi) obj).avgAqi;
            case 23:
                return ((Daily.WeatherObservation) obj).probability;
            case 24:
                // intValue truncates toward zero, so 0.8F gives 0 and -1.5F gives -1.
                return ((Float) obj).intValue();
            case 25:
                return ((Daily.WeatherObservation) obj).probability;
            case 26:
                return ((Float) obj).intValue();
            case 27:
                return ((Daily.WeatherObservation)obj).value;
            case 28:
                return TextUtil.skyconToIcon((String) obj);
            // Any selector not matched above, including 0 and negatives, reads the observation
            // value just as case 27 does.
            default:
                return ((Daily.WeatherObservation) obj).value;
        }
    }

    public ApplyFunction(int selector) {
        this.selector = selector;
    }
}
