/*
 * Function whose behaviour is chosen by an integer id. It maps one weather parser value to a
 * single field, a numeric conversion or a code. The cases cover fields of wind, air-quality and
 * daily beans, float and string conversions, and steps down a weather response to an area id.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.caiyun.bean.AQI;
import com.hihonor.android.totemweather.parser.caiyun.bean.Daily;
import com.hihonor.android.totemweather.parser.caiyun.bean.Wind;
import com.hihonor.android.totemweather.parser.moji.bean.MojiCity;
import com.hihonor.android.totemweather.parser.moji.bean.MojiWeather;

import java.util.function.Function;

public final class WeatherFieldMapper implements Function {

    public final int id;

    public WeatherFieldMapper(int i) {
        this.id = i;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.id;
        // Several ids repeat one mapping, such as 1, 6, 8 and 13 all reading avgWind. The input
        // must match the case's cast, or apply throws ClassCastException.
        switch (i) {
            case 0:
                String str = (String) obj;
                return TextUtil.skyconToIcon(str);
            case 1:
                return ((Daily.DailyWind) obj).avgWind;
            case 2:
                return ((Wind) obj).direction;
            case 3:
                return ((AQI) obj).chnAqiValue;
            case 4:
                Float f = (Float) obj;
                return ParseUtils.getWindDirection(f);
            case 5:
                String str2 = (String) obj;
                return ParseUtils.getWindDirectionCode(str2);
            case 6:
                return ((Daily.DailyWind) obj).avgWind;
            case 7:
                // Rounds the speed to the nearest int: 3.5 becomes 4 and 3.4 becomes 3.
                return Integer.valueOf(Math.round(((Wind) obj).speed));
            case 8:
                return ((Daily.DailyWind) obj).avgWind;
            case 9:
                return ((Wind) obj).direction;
            case 10:
                Float f2 = (Float) obj;
                return ParseUtils.getWindDirection(f2);
            case 11:
                String str3 = (String) obj;
                return ParseUtils.getWindDirectionCode(str3);
            case 12:
                // Truncates toward zero: 12.9 becomes 12.
                return Long.valueOf(((Float) obj).longValue());
            case 13:
                return ((Daily.DailyWind) obj).avgWind;
            case 14:
                return Integer.valueOf(Math.round(((Wind) obj).speed));
            case 15:
                return ((Daily.LifeIndex) obj).index;
            case 16:
                // Scales the average by 100, so 0.5 becomes 50.0.
                return ((Daily.WeatherObservation) obj).avg * 100.0f;
            case 17:
                return Integer.valueOf(((Float) obj).intValue());
            case 18:
                return ((Daily.WeatherObservation) obj).avg;
            case 19:
                // Divides by 100 and rounds: 1234 becomes 12, and 1250 gives 12.5, which rounds to
                // 13.
                return Integer.valueOf(Math.round(((Float) obj).floatValue() / 100.0f));
            case 20:
                return ((Daily.WeatherObservation) obj).avg;
            case 21:
                return ((Daily.WeatherObservation) obj).avg * 100.0f;
            case 22:
                return Integer.valueOf(((Float) obj).intValue());
            case 23:
                return AppUtils.stringToInt(-1, (String) obj);
            case 24:
                return TextUtil.toWindLevel((Integer) obj);
            case 25:
                return AppUtils.stringToInt(-1, (String) obj);
            case 26:
                return TextUtil.toLifeIndexCode((Integer) obj);
            case 27:
                return ((MojiWeather) obj).getData();
            case 28:
                return ((MojiWeather.DataDTO) obj).getCity();
            // Any id outside 0 to 28 lands here and expects an area object.
            default:
                return ((MojiCity.City.Area) obj).getId();
        }
    }
}
