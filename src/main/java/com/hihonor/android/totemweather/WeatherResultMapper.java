/*
 * Maps a Caiyun API response into the WeatherInfo it was built with and returns that same object,
 * as an RxJava map step. Mode 0 stores the home rain map link and its fetch time; any other mode
 * stores sun and moon azimuth and elevation for the current hour. A response with a nonzero code
 * is only logged and leaves the WeatherInfo unchanged.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.Angle;
import com.hihonor.android.totemweather.parser.caiyun.bean.Celestial;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultBean;

import io.reactivex.rxjava3.functions.Function;

import java.util.Calendar;
import java.util.List;

public final class WeatherResultMapper implements Function {
    public final int mode;
    public final WeatherInfo weatherInfo;

    public WeatherResultMapper(WeatherInfo weatherInfo, int i) {
        this.mode = i;
        this.weatherInfo = weatherInfo;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        int mode = this.mode;
        WeatherInfo weatherInfo = this.weatherInfo;
        switch (mode) {
            case 0:
                // The cast assumes the stream for this mode emits a ResultBean holding a
                // RainMapResult.
                ResultBean resultBean = (ResultBean) obj;
                if (resultBean.getCode() != 0) {
                    Logger2.error("CaiyunWeatherParser", "getHomeRainMapLink error -> code:" + resultBean.getCode());
                } else {
                    RainMapResult rainMapResult = (RainMapResult) resultBean.getResult();
                    if (rainMapResult != null) {
                        weatherInfo.mHomeRainMapLink = rainMapResult.getUrl();
                        // The update time is the device clock at the moment of mapping, not a time
                        // taken from the response.
                        weatherInfo.mHomeRainMapUpdateTime = System.currentTimeMillis();
                    }
                }
                return weatherInfo;
            default:
                ResultBean resultBean2 = (ResultBean) obj;
                if (resultBean2.getCode() != 0) {
                    Logger2.error("CaiyunWeatherParser", "getSunAndMoonAngle error -> code:" + resultBean2.getCode());
                } else {
                    Celestial celestial = (Celestial)
                            resultBean2.getResult();
                    if (celestial != null) {
                        // The hour is read in the city's own time zone, not the device's, so each
                        // list is indexed by the city's local hour.
                        Calendar calendar = Calendar
                                .getInstance(weatherInfo.getTimeZone());
                        // hour of day, rounded to the nearest hour
                        int hourIndex =
                                (calendar.get(11) + (calendar.get(12) >= 30 ? 1 : 0));
                        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; at 14:45 the index is 15,
                        // and at 23:30 it is 24, which only a list of 25 or more entries can
                        // serve.
                        List<Angle> sun = celestial.getSun();
                        float f = -999.0f;
                        // If a list is missing or too short, the earlier sun or moon values stay
                        // as they were; a present entry with a null azimuth or altitude writes
                        // -999.0 instead.
                        if (sun != null && sun.size() > hourIndex) {
                            Angle angle = sun.get(hourIndex);
                            weatherInfo.mSunAzimuthAngle = (angle.getAzimuth() != null) ?
                                    angle.getAzimuth().floatValue() : -999.0f;
                            weatherInfo.mSunElevationAngle = (angle.getAltitude() != null) ?
                                    angle.getAltitude().floatValue() : -999.0f;
                        }
                        List<Angle> moon = celestial.getMoon();
                        if (moon != null && moon.size() > hourIndex) {
                            Angle angle2 = moon.get(hourIndex);
                            weatherInfo.mMoonAzimuthAngle = (angle2.getAzimuth() != null) ?
                                    angle2.getAzimuth().floatValue() : -999.0f;
                            if (angle2.getAltitude() != null) {
                                f = angle2.getAltitude().floatValue();
                            }
                            weatherInfo.mMoonElevationAngle = f;
                        }
                    }
                }
                return weatherInfo;
        }
    }
}
