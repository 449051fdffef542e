/*
 * Consumer whose behaviour depends on kind, with target holding the state each case works on. Kind
 * 0 applies a protocol change notice to a WeatherAmsSignLocalInfo. Kind 1 marks enabled
 * notification channels in a status list, and kind 2 appends integers to a StringBuilder. Kind 3
 * converts an Hourly forecast into a WeatherHourForecast added to a WeatherInfo, and any other
 * kind adds an HourForecastItem to a CopyOnWriteArrayList. The target and element types must match
 * the kind, or a ClassCastException follows.
 */
package com.hihonor.android.totemweather;

import android.app.NotificationChannel;
import android.os.Bundle;

import com.hihonor.android.totemweather.ams.WeatherAmsSignLocalInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.moji.bean.Hourly;
import com.hihonor.privacy.ams.common.model.version.ChangeNoticeResponse;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class ForEachConsumer implements Consumer {
    public final int kind;

    public final Object target;

    public ForEachConsumer(Object targetobj, int kindobj) {
        this.kind = kindobj;
        this.target = targetobj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                WeatherAmsSignLocalInfo.applyNotice((WeatherAmsSignLocalInfo) obj2, (ChangeNoticeResponse.ProtocolChangeNoticePo) obj);
                return;
            case 1:
                List channelDisplayStatus = (List) obj2;
                NotificationChannel channel = (NotificationChannel) obj;
                // Null channels and channels with importance 0 or below leave the list unchanged;
                // the list must already hold at least six entries, since indices 1 to 5 are
                // written with set.
                if (channel == null || channel.getImportance() <= 0) {
                    return;
                }
                String channelType = channel.getId();
                // Each known channel id sets its own slot to 1, for example weather_info sets
                // index 3; unknown ids change nothing, and index 0 is never written here.
                switch (channelType) {
                    case "short_term_weather":
                        channelDisplayStatus.set(1, 1);
                        break;
                    case "weather_info":
                        channelDisplayStatus.set(3, 1);
                        break;
                    case "weather_allergy":
                        channelDisplayStatus.set(5, 1);
                        break;
                    case "warning_weather":
                        channelDisplayStatus.set(2, 1);
                        break;
                    case "weather_daily":
                        channelDisplayStatus.set(4, 1);
                        break;
                    default:
                        break;
                }
                return;
            // Each element is followed by a comma, so elements 3 and 7 produce 3,7, with a
            // trailing comma.
            case 2:
                ((StringBuilder) obj2).append((Integer) obj);
                ((StringBuilder) obj2).append(",");
                return;
            case 3:
                WeatherInfo weatherInfo = (WeatherInfo) obj2;
                Hourly hour = (Hourly) obj;
                // The Bundle collects the hour's fields under string keys and is then passed to
                // restoreWeatherHourForecast.
                Bundle weatherHourForecast = new Bundle();
                weatherHourForecast.putInt("weather_icon", LifeIndexCalculator.getWeatherIcon(String.valueOf(hour.getWeatherIcon())));
                // If the Optional chain ends empty, ifPresent writes nothing, and the containsKey
                // check below supplies a default.
                LogUtils.mapField(8, LogUtils.mapField(3, Optional.ofNullable(hour.getTemperature())))
                        .ifPresent(new WeatherBundleSetter(10, weatherHourForecast));
                // One default, the converted value of -212.0, is shared by hour temperature and
                // dew point; feeling temperature uses the converted value of -99.0 instead.
                float defaultTemperature = ParseUtils.toFahrenheit(-212.0f);
                if (!weatherHourForecast.containsKey("hour_temprature")) {
                    weatherHourForecast.putFloat("hour_temprature", defaultTemperature);
                }
                weatherHourForecast.putFloat("rain_probability", hour.getRainProbability());
                // Epoch seconds become milliseconds; the cast to long comes before the
                // multiplication so the product cannot overflow int, e.g. 1700000000 gives
                // 1700000000000.
                weatherHourForecast.putLong("forcase_date_time", ((long) hour.getEpochDateTime()) * 1000);
                weatherHourForecast.putBoolean("is_day_light", hour.isDaylight());
                weatherHourForecast.putString("mobile_link", "");
                LogUtils.mapField(10, LogUtils.mapField(9, Optional.ofNullable(hour.getWind())))
                        .ifPresent(new WeatherBundleSetter(11, weatherHourForecast));
                // Missing wind speed and power default to -1, and a missing direction to an empty
                // string.
                if (!weatherHourForecast.containsKey("wind_speed")) {
                    weatherHourForecast.putInt("wind_speed", -1);
                }
                if (!weatherHourForecast.containsKey("wind_power")) {
                    weatherHourForecast.putInt("wind_power", -1);
                }
                LogUtils.mapField(13, LogUtils.mapField(12,
                        LogUtils.mapField(11, Optional.ofNullable(hour.getWind()))))
                        .ifPresent(new WeatherBundleSetter(12, weatherHourForecast));
                if (!weatherHourForecast.containsKey("wind_direction")) {
                    weatherHourForecast.putString("wind_direction", "");
                }
                LogUtils.mapField(5, LogUtils.mapField(4, Optional.ofNullable(hour.getRealFeelTemperature())))
                        .ifPresent(new WeatherBundleSetter(8, weatherHourForecast));
                if (!weatherHourForecast.containsKey("feeling_temperature")) {
                    weatherHourForecast.putFloat("feeling_temperature", ParseUtils.toFahrenheit(-99.0f));
                }
                LogUtils.mapField(7, LogUtils.mapField(6, Optional.ofNullable(hour.getDewPoint())))
                        .ifPresent(new WeatherBundleSetter(9, weatherHourForecast));
                if (!weatherHourForecast.containsKey("dew_point")) {
                    weatherHourForecast.putFloat("dew_point", defaultTemperature);
                }
                weatherHourForecast.putInt("uv_index", hour.getUvIndex());
                // Visibility and pressure are stored only when present, so these keys may be
                // absent from the Bundle.
                if (hour.getVisibility() != null) {
                    weatherHourForecast.putFloat("visibility", hour.getVisibility().getValue());
                }
                weatherHourForecast.putInt("cloud_cover", hour.getCloudCover());
                if (hour.getPressure() != null) {
                    weatherHourForecast.putFloat("pressure", hour.getPressure().getValue());
                }
                // A humidity of 0 or less is stored as -1.
                weatherHourForecast.putInt("humidity", hour.getRelativeHumidity() > 0 ? hour.getRelativeHumidity() : -1);
                weatherHourForecast.putInt("aqi", hour.getAqi());
                WeatherHourForecast weatherHourForecast2 = new WeatherHourForecast();
                weatherHourForecast2.restoreWeatherHourForecast(weatherHourForecast);
                // Each Hourly produces one WeatherHourForecast added to the target WeatherInfo.
                weatherInfo.addHourForecastData(weatherHourForecast2);
                return;
            // Any kind other than 0 to 3 lands here, converting a WeatherHourForecast with
            // HourForecastItem.fromForecast and adding it to the list.
            default:
                ((CopyOnWriteArrayList) obj2).add(HourForecastItem.fromForecast((WeatherHourForecast) obj));
                return;
        }
    }
}
