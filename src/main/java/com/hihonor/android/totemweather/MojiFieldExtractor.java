/*
 * Acts as a java.util.function.Function whose body is chosen by kind. Each body pulls one field
 * out of a Moji weather or city bean, or converts a value. The kinds chain by type: for example, 7
 * takes a Wind to its speed, 8 takes that to its metric Unit, 9 takes it to its Float value, and
 * 10 turns that into a wind power level. Likewise, 5 and 14 lead from a MojiWeather to its current
 * data.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.moji.bean.Current;
import com.hihonor.android.totemweather.parser.moji.bean.MojiCity;
import com.hihonor.android.totemweather.parser.moji.bean.MojiWeather;
import com.hihonor.android.totemweather.parser.moji.bean.Temperature;
import com.hihonor.android.totemweather.parser.moji.bean.Unit;
import com.hihonor.android.totemweather.parser.moji.bean.Wind;

import java.util.function.Function;

public final class MojiFieldExtractor implements Function {
    public final int kind;

    public MojiFieldExtractor(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object x) {
        // Each case casts x to the type it expects, so a kind applied to the wrong bean throws
        // ClassCastException. Several kinds repeat the same step, such as 0 and 2, 7 and 11, and
        // 5, 24, 26 and 28.
        switch (kind) {
            case 0:
                return ((MojiCity.City.Area) x).getEnglishName();
            case 1:
                return ((MojiCity.City.Area) x).getChineseName();
            case 2:
                return ((MojiCity.City.Area) x).getEnglishName();
            case 3:
                return ((MojiCity.City.Area) x).getChineseName();
            case 4:
                return ((MojiCity.City.Area) x).getCityCode();
            case 5:
                return ((MojiWeather) x).getData();
            case 6:
                // Here the input is a direction string rather than a bean.
                return ParseUtils.getWindDirectionCode((String) x);
            case 7:
                return ((Wind) x).getSpeed();
            case 8:
                return ((Wind.SpeedDTO) x).getMetric();
            case 9:
                return ((Unit) x).getValue();
            case 10:
                // Rounds the Float speed to the nearest int before grading it; for example, 3.5
                // rounds to 4. A null Float throws a NullPointerException when unboxed.
                return ParseUtils.getWindPowerLevel(Math.round(((Float) x).floatValue()));
            case 11:
                return ((Wind) x).getSpeed();
            case 12:
                return ((Wind.SpeedDTO) x).getMetric();
            case 13:
                return ((Unit) x).getValue();
            case 14:
                return ((MojiWeather.DataDTO) x).getCurrent();
            case 15:
                // Yields an Integer rounded half up, so for example 2.5 becomes 3 and -2.5 becomes
                // -2.
                return Math.round(((Float) x).floatValue());
            case 16:
                return ((Current.PressureDTO) x).getMetric();
            case 17:
                return ((Unit) x).getValue();
            case 18:
                return ((Temperature) x).getImperial();
            case 19:
                return ((Unit) x).getValue();
            case 20:
                return ((Temperature) x).getImperial();
            case 21:
                return ((Unit) x).getValue();
            case 22:
                return ((Wind) x).getDirection();
            case 23:
                return ((Wind.DirectionDTO) x).getEnglish();
            case 24:
                return ((MojiWeather) x).getData();
            case 25:
                return ((MojiWeather.DataDTO) x).getHourly();
            case 26:
                return ((MojiWeather) x).getData();
            case 27:
                return ((MojiWeather.DataDTO) x).getDaily();
            case 28:
                return ((MojiWeather) x).getData();
            default:
                // Any kind above 28, and any negative kind, lands here and reads the index from a
                // DataDTO.
                return ((MojiWeather.DataDTO) x).getIndex();
        }
    }
}
