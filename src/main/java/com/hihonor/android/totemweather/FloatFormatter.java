/*
 * Static helpers for the weather screens and widgets. Temperatures arrive in Fahrenheit:
 * fahrenheitToCelsius and roundHalfAwayFromZero feed the display methods, which pick Celsius by
 * the WeatherSettings.isCelsius() setting or, in toDisplayTempAlt, by widget mode.
 * isZhOrEnLanguage decides between explicit °C/°F strings and the generic unit. Other helpers turn
 * time-zone strings into GMT offsets, check location permissions and settings, check every entry
 * of hourly lists against rejected values, and test weather codes against fixed lists.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.text.NumberFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class FloatFormatter {
    private static final String TAG = "CommonUtils";

    /**
     * True only when DeviceEnv.isChineseLocale is set and the default language is "zh" or "en".
     * Any other language gives false, and callers then use the generic unit strings instead of the
     * explicit C/F ones.
     */
    public static boolean isZhOrEnLanguage() {
        if (DeviceEnv.isChineseLocale) {
            String language = Locale.getDefault().getLanguage();
            return language.equals("zh") || language.equals("en");
        } else {
            return false;
        }
    }

    /**
     * True only when coarse and fine location are both granted, background location is not
     * (checkSelfPermission gives 0 when granted), and the system advises showing a rationale. A
     * null activity logs an error and gives false.
     */
    public static boolean needBackgroundLocationPermission(Activity context) {
        if (context == null) {
            Logger2.error(TAG, "needRequestBgLocationPermission->context is null");
            return false;
        }
        if (hasAllLocationPermissions(context)
                && context.checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") != 0
                && context.shouldShowRequestPermissionRationale("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            Logger2.info(TAG, "needRequestBgLocationPermission");
            return true;
        }
        return false;
    }

    /**
     * Turns an offset such as "+8", "-5.5" or "+05:30" into a "GMT±hh:mm" string. Blank input
     * gives null, and text with '/' after its first character is returned unchanged and untrimmed.
     */
    public static String toGmtTimeZoneId(String timeZoneTime) {
        if (timeZoneTime == null || timeZoneTime.trim().length() == 0) {
            return null;
        }

        if (timeZoneTime.indexOf('/') > 0) {
            return timeZoneTime;
        }

        String realTimeZone = timeZoneTime.trim();
        StringBuilder result = new StringBuilder("GMT");
        // The sign depends only on whether '-' appears anywhere, so text without a sign is taken
        // as positive.
        if (realTimeZone.indexOf('-') < 0) {
            result.append('+');
        } else {
            result.append('-');
        }
        if (realTimeZone.indexOf(':') == -1) {
            if (!TextUtils.isEmpty(realTimeZone)) {
                float time = 0f;
                realTimeZone = realTimeZone.replaceAll("\\+|-", "");
                if (realTimeZone.indexOf('.') == -1) {
                    // Whole hours: a single digit is zero-padded, so "+8" gives "GMT+08:00", while
                    // "-10" gives "GMT-10:00". Longer digit runs are copied as they are.
                    if (realTimeZone.length() == 1) {
                        result.append("0");
                        result.append(realTimeZone);
                        result.append(":00");
                    } else {
                        result.append(realTimeZone);
                        result.append(":00");
                    }
                } else {
                    // Fractional hours: "-5.75" is stripped to "5.75", giving hour 5 and minute
                    // (0.75 × 60) = 45, so "GMT-05:45". Unparsable text leaves time at 0 and
                    // yields "00:00".
                    try {
                        time = Float.parseFloat(realTimeZone);
                    } catch (NumberFormatException e) {
                        Logger2.error(TAG, "time value error");
                    }
                    int hour = (int) time;
                    int minute = (int) ((time - hour) * 60.0F);

                    if (hour < 10) {
                        result.append("0");
                    }
                    result.append(hour);
                    result.append(":");
                    if (minute < 10) {
                        result.append("0");
                    }
                    result.append(minute);
                }
            }
        } else {
            // Colon form: two positions before and two after the first colon are copied, and any
            // non-digit or missing position becomes '0'. For "+5:30" the index is 2 and charAt(0)
            // is '+', giving "GMT+05:30"; "8:" gives "GMT+08:00".
            int index = realTimeZone.indexOf(':');
            if (index >= 2) {
                if (realTimeZone.charAt(index - 2) <= '9'
                        && realTimeZone.charAt(index - 2) >= '0') {
                    result.append(realTimeZone.charAt(index - 2));
                } else {
                    result.append("0");
                }
            } else {
                result.append("0");
            }

            if (index - 1 >= 0 && realTimeZone.charAt(index - 1) <= '9'
                    && realTimeZone.charAt(index - 1) >= '0') {
                result.append(realTimeZone.charAt(index - 1));
            } else {
                result.append("0");
            }

            result.append(":");

            if (index + 1 <= realTimeZone.length() - 1
                    && realTimeZone.charAt(index + 1) <= '9'
                    && realTimeZone.charAt(index + 1) >= '0') {
                result.append(realTimeZone.charAt(index + 1));
            } else {
                result.append("0");
            }

            if (index + 2 <= realTimeZone.length() - 1
                    && realTimeZone.charAt(index + 2) <= '9'
                    && realTimeZone.charAt(index + 2) >= '0') {
                result.append(realTimeZone.charAt(index + 2));
            } else {
                result.append("0");
            }
        }

        return result.toString();
    }

    /**
     * Parses the leading number with the default locale's NumberFormat, grouping off, and narrows
     * it with Number.intValue. "12abc" gives 12, and "3.7" gives 3 where '.' is the decimal point.
     * Null, empty or unparsable text, or any throwable, gives 0.
     */
    public static int parseIntSafe(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        try {
            NumberFormat format = NumberFormat.getInstance();
            format.setGroupingUsed(false);
            Number number = format.parse(text);
            if (number != null) {
                return number.intValue();
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * True when at least one of coarse or fine location is granted; hasAllLocationPermissions
     * below needs both. A null context gives false.
     */
    public static boolean hasLocationPermission(Context mContext) {
        if (mContext == null) {
            Logger2.error(TAG, "checkHasLocationPermission->context is null");
            return false;
        }
        if (mContext.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0 &&
           mContext.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
            return false;
        }
        return true;
    }

    /**
     * False for a null or empty list; otherwise true only if every hourly mTemp passes
     * isTemperatureValid. The item must be non-null, and its list must hold
     * WeatherSecondHourlyInfo entries in an ArrayList.
     */
    public static boolean allHourlyTempValid(ChartCurrentWeatherItem hourlyWeatherItem) {
        if (hourlyWeatherItem.getItems() == null || hourlyWeatherItem.getItems().isEmpty()) {
            return false;
        }
        for (WeatherSecondHourlyInfo hourlyInfo
                : (ArrayList<WeatherSecondHourlyInfo>) hourlyWeatherItem.getItems()) {
            float tempF = hourlyInfo.mTemp;
            if (!isTemperatureValid(tempF)) {
                return false;
            }
        }
        return true;
    }

    /**
     * False for a null or empty list, and false as soon as any TrackInfo count is null, zero or
     * negative.
     */
    public static boolean allHourlyValuesPositive(
            Day15AirQualityModel airQualityCurrentHourlyItem) {
        if (airQualityCurrentHourlyItem.getItems() == null
                || airQualityCurrentHourlyItem.getItems().isEmpty()) {
            return false;
        }

        for (TrackInfo precipitationHourModel
                : (List<TrackInfo>) airQualityCurrentHourlyItem.getItems()) {
            if (precipitationHourModel.getCount() == null
                    || precipitationHourModel.getCount() <= 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasAllLocationPermissions(Context mContext) {
        if (mContext == null) {
            Logger2.error(TAG, "checkHasLocationPermission->context is null");
            return false;
        }
        if (mContext.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION")
                                       == PackageManager.PERMISSION_GRANTED
                && mContext.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION")
                                       == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Two nulls count as equal, and a null against a non-null counts as unequal; otherwise
     * o1.equals(o2) decides.
     */
    public static boolean equalsNullSafe(Object o1, Object o2) {
        if (o1 != null) {
            return o1.equals(o2);
        } else {
            return o2 == null;
        }
    }

    /**
     * Each feeling temperature must lie more than 1.0 from both CoordinateConstants offsets, the
     * same two values isTemperatureValid rejects, but 1000 is not checked here. Null or empty
     * lists give false.
     */
    public static boolean allFeelingTempValid(ArrayList hourlyInfos) {
        if (hourlyInfos == null || hourlyInfos.isEmpty()) {
            return false;
        } else {
            for (WeatherSecondHourlyInfo hourlyInfo : (ArrayList<WeatherSecondHourlyInfo>)
                    hourlyInfos) {
                if (Math.abs(hourlyInfo.mFeelingTemperature - CoordinateConstants.OFFSET_Y)
                        <= 1.0F
                        || Math.abs(hourlyInfo.mFeelingTemperature - CoordinateConstants.OFFSET_X)
                        <= 1.0F) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * This check and the two below share one shape: null or empty gives false, and the first entry
     * that fails its own test ends the loop with false.
     */
    public static boolean allHumidityValid(ArrayList hourlyInfos) {
        if (hourlyInfos == null || hourlyInfos.isEmpty()) {
            return false;
        } else {
            for (WeatherSecondHourlyInfo hourlyInfo : (ArrayList<WeatherSecondHourlyInfo>)
                    hourlyInfos) {
                if (!hourlyInfo.isHumidityValid()) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean allVisibilityValid(ArrayList hourlyInfos) {
        if (hourlyInfos == null || hourlyInfos.isEmpty()) {
            return false;
        } else {
            for (WeatherSecondHourlyInfo hourlyInfo : (ArrayList<WeatherSecondHourlyInfo>)
                    hourlyInfos) {
                if (!hourlyInfo.isVisibilityValid()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * A UV index at or below -1 fails; 0 and above pass.
     */
    public static boolean allUvIndexValid(ArrayList hourlyInfos) {
        if (hourlyInfos == null || hourlyInfos.isEmpty()) {
            return false;
        } else {
            for (WeatherSecondHourlyInfo hourlyInfo : (ArrayList<WeatherSecondHourlyInfo>)
                    hourlyInfos) {
                if (hourlyInfo.mUvIndex <= -1) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Valid only when more than 1.0 away from each of three rejected values: the two
     * CoordinateConstants offsets and 1000. So 1000.8 fails and 1001.5 passes.
     */
    public static boolean isTemperatureValid(float temp) {
        return Math.abs(temp - CoordinateConstants.OFFSET_Y) > 1.0F
                && Math.abs(temp - CoordinateConstants.OFFSET_X) > 1.0F
                && Math.abs(temp - 1000.0F)
                                > 1.0F;
    }

    /**
     * The input is Fahrenheit. With the Celsius setting on, 70 becomes 21.11 and rounds to 21;
     * otherwise 70 is returned.
     */
    public static int toDisplayTemp(float fahrenheitTemperature) {
        float value = WeatherSettings.isCelsius()
                ? fahrenheitToCelsius(fahrenheitTemperature)
                : fahrenheitTemperature;
        return roundHalfAwayFromZero(value);
    }

    /**
     * Same rounding as toDisplayTemp, but Celsius is chosen by WidgetUtils.isDefaultMode() instead
     * of the user setting.
     */
    public static int toDisplayTempAlt(float fahrenheitTemperature) {
        float value = (WidgetUtils.isDefaultMode())
                ? fahrenheitToCelsius(fahrenheitTemperature)
                : fahrenheitTemperature;
        return roundHalfAwayFromZero(value);
    }

    public static int toCelsiusRounded(float fahrenheitTemperature) {
        return roundHalfAwayFromZero(fahrenheitToCelsius(fahrenheitTemperature));
    }

    /**
     * 0.5555556 is a float approximation of 5/9: 32 gives 0, and 212 gives about 100.00001, which
     * roundHalfAwayFromZero turns into 100.
     */
    public static float fahrenheitToCelsius(float fahrenheitTemperature) {
        return (fahrenheitTemperature - 32.0F)
                * 0.5555556F;
    }

    /**
     * Builds the spoken description of a city card. A null context gives "", while city and
     * forecastData are dereferenced and must be non-null. The temperature is converted and rounded
     * as in toDisplayTemp. The located city gets a comma and the current-city label. An empty
     * weather description falls back to the one for icon -1.
     */
    public static String buildWeatherCardDescription(int pos,
                                                     Context context,
                                                     CityInfo city,
                                                     WeatherInfo forecastData) {
        if (context == null) {
            Logger2.error(TAG, "context or cityInfo or weatherInfo is null");
            return "";
        }
        String temperatureUnit = getTemperatureUnit(context);
        String temperature;
        float temp = forecastData.getCurrentTemperature();
        if (WeatherSettings.isCelsius()) {
            temp = fahrenheitToCelsius(temp);
        }
        final String reversalCurrentTemp = formatNumber(roundHalfAwayFromZero(temp), 0);
        // Right-to-left languages get the number in localized digits, bidi-wrapped inside the
        // temperature_unit format so it reads in order. Other languages append the unit to the
        // plain integer.
        if (LanguageUtils.isRightToLeftLanguage()) {
            temperature = StringUtils.format(
                    context, R.string.temperature_unit, StringUtils.wrapBidi(reversalCurrentTemp));
        } else {
            temperature = roundHalfAwayFromZero(temp) + temperatureUnit;
        }
        String location;
        if (city.isLocationCity()) {
            location = CityManageAdapter.getCityDisplayName(context, city)
                    + DeviceEnv.commaSeparator
                    + context.getResources().getString(
                            R.string.current_city);
        } else {
            location = CityManageAdapter.getCityDisplayName(context, city);
        }

        String weatherDescription = WeatherInfoUtils.getWeatherDescription(
                forecastData.mWeatherIcon, context);
        if (weatherDescription == null || weatherDescription.length() == 0) {
            weatherDescription = WeatherInfoUtils.getWeatherDescription(-1, context);
        }

        // pos is zero-based, so the first card is announced as "1".
        return AppUtils.formatTemperatureRange(context, String.format(Locale.ROOT,
                context.getString(R.string.weather_card_content_description), location,
                temperature, weatherDescription, String.valueOf(pos + 1)));
    }

    /**
     * Uses the same template as buildWeatherCardDescription, with the no-update text in the
     * temperature slot and an empty weather description.
     */
    public static String buildNoUpdateCardDescription(Context context, CityInfo city, int pos) {
        if (context == null) {
            Logger2.error(TAG, "context or cityInfo or weatherInfo is null");
            return "";
        }
        String location;
        if (city.isLocationCity()) {
            location = CityManageAdapter.getCityDisplayName(context, city)
                    + DeviceEnv.commaSeparator
                    + context.getResources().getString(
                            R.string.current_city);
        } else {
            location = CityManageAdapter.getCityDisplayName(context, city);
        }
        return AppUtils.formatTemperatureRange(context, String.format(Locale.ROOT,
                context.getString(R.string.weather_card_content_description), location,
                context.getResources().getString(R.string.weather_noupdate_text), "",
                String.valueOf(pos + 1)));
    }

    /**
     * high and low are inserted as given, without conversion. Outside zh/en the result is "high° /
     * low°" passed through LanguageUtils.formatNumbersBidi; otherwise the setting picks the °C or
     * °F string resource.
     */
    public static String formatHighLowTemp(Context context, String high, String low) {
        if (context == null) {
            return "";
        }
        if (!isZhOrEnLanguage()) {
            String highLowStr = high + "\u00b0 / " + low + "\u00b0";
            return LanguageUtils.formatNumbersBidi(highLowStr, "\u00b0");
        }
        if (WeatherSettings.isCelsius()) {
            return context.getResources().getString(R.string.weather_high_low_temp_C,  high, low);
        } else {
            return context.getResources().getString(R.string.weather_high_low_temp_F,  high, low);
        }
    }

    /**
     * Makes the same three-way choice as formatHighLowTemp: the generic unit outside zh/en,
     * otherwise the C or F unit by the Celsius setting.
     */
    public static String getTemperatureUnit(Context context) {
        if (context == null) {
            return "";
        }
        if (!isZhOrEnLanguage()) {
            return context.getString(R.string.temperature_unit);
        }
        if (WeatherSettings.isCelsius()) {
            return context.getString(R.string.temperature_unit_C);
        } else {
            return context.getString(R.string.temperature_unit_F);
        }
    }

    /**
     * 四舍五入的算法
     */
    public static int roundHalfAwayFromZero(float value) {
        // Adds or subtracts 0.5 and lets the int cast truncate toward zero: 2.5 gives 3, -2.5
        // gives -3 and -2.4 gives -2. Values beyond int range saturate in the cast.
        if (value >= 0) {
            return (int) (value + 0.5f);
        } else {
            return (int) (value - 0.5f);
        }
    }

    /**
     * Uses the default locale's digits with grouping off. The minimum digit count applies only
     * from 1 up, so (7, 2) gives "07" and (1234, 0) gives "1234".
     */
    public static String formatNumber(int number, int minIntegerDigits) {
        final NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        if (minIntegerDigits >= 1) format.setMinimumIntegerDigits(minIntegerDigits);
        return format.format(number);
    }

    /**
     * 判断时间是否在某个时间段内，
     */
    public static boolean isNightTime() {
        // Both ends are inclusive, in device local time: 17:00 and 23:50 give true, while 23:55
        // and 08:00 give false.
        final LocalTime now = LocalTime.now();
        final LocalTime start = LocalTime.of(17, 0);
        final LocalTime end = LocalTime.of(23, 50);
        return !now.isBefore(start) && !now.isAfter(end);
    }

    /**
     * Complete only when all five temperatures are present, none of them converts through
     * toDisplayTemp to -212, and the content is non-empty. The conversion follows the Celsius
     * setting, so the same raw value can pass or fail depending on it. Any throwable is logged and
     * counts as incomplete.
     */
    public static boolean isCompareTempDataComplete(DailyCompareItem item) {
        try {
            return item.getHighTemp() != null && toDisplayTemp(item.getHighTemp())
                    != -212
                    && item.getLowTemp() != null && toDisplayTemp(item.getLowTemp())
                    != -212
                    && item.getHighTempDiff() != null
                    && toDisplayTemp(item.getHighTempDiff())
                    != -212
                    && item.getLowTempDiff() != null
                    && toDisplayTemp(item.getLowTempDiff())
                    != -212
                    && item.getAvgTemp() != null && toDisplayTemp(item.getAvgTemp())
                    != -212
                    && !TextUtils.isEmpty(item.getContent());
        } catch (Throwable e) {
            Logger2.appendErrorAndWarn(e, new StringBuilder("isCompareTempDataValid error:"),
                    TAG);
        }
        return false;
    }

    /**
     * Both temperatures must be present and strictly above invalidTemp, so a value equal to it
     * fails. A throwable is logged and gives false.
     */
    public static boolean isCompareTempDataInRange(WeatherSummaryItem item,
                                                   int invalidTemp) {
        try {
            return item.getMaxTemp() != null
                    && item.getMaxTemp() > invalidTemp
                    && item.getMinTemp() != null
                    && item.getMinTemp() > invalidTemp;
        } catch (Throwable t) {
            Logger2.appendErrorAndWarn(t, new StringBuilder(
                            "isCompareTempDataValid error2:"), TAG);
        }
        return false;
    }

    /**
     * Tests membership in a fixed list of weather codes; any code not listed gives false.
     */
    public static boolean isStormWeatherCode(int weatherCode) {
        return weatherCode == 47 || weatherCode == 57 || weatherCode == 26 || weatherCode == 46
                || weatherCode == 12 || weatherCode == 13 || weatherCode == 14 || weatherCode == 39
                || weatherCode == 77 || weatherCode == 78 || weatherCode == 79 || weatherCode == 80
                || weatherCode == 85 || weatherCode == 94 || weatherCode == 95 || weatherCode == 96
                || weatherCode == 40 || weatherCode == 58 || weatherCode == 48 || weatherCode == 59
                || weatherCode == 49 || weatherCode == 60 || weatherCode == 50
                || weatherCode == 61 || weatherCode == 51 || weatherCode == 86 || weatherCode == 81
                || weatherCode == 87 || weatherCode == 82 || weatherCode == 88 || weatherCode == 83
                || weatherCode == 89 || weatherCode == 84 || weatherCode == 15 || weatherCode == 45
                || weatherCode == 90;
    }

    /**
     * Another fixed list. No code appears in both this list and the storm list above.
     */
    public static boolean isRainWeatherCode(int weatherCode) {
        return weatherCode == 19 || weatherCode == 52 || weatherCode == 76 || weatherCode == 20
                || weatherCode == 21 || weatherCode == 22 || weatherCode == 23 || weatherCode == 24
                || weatherCode == 25 || weatherCode == 29 || weatherCode == 53 || weatherCode == 62
                || weatherCode == 98 || weatherCode == 43 || weatherCode == 44 || weatherCode == 63
                || weatherCode == 54 || weatherCode == 64 || weatherCode == 1001;
    }

    /**
     * True when the city itself is street-level or the secure setting "gps_location_type", read
     * with default 1, equals 2. A failed read is logged and counts as false. cityInfo must be
     * non-null.
     */
    public static boolean isStreetLevelLocation(Context context, CityInfo cityInfo) {
        if (context == null) {
            Logger2.error(TAG, "context or cityInfo is null");
            return false;
        }
        boolean isStreetLevelSetting;
        try {
            isStreetLevelSetting = android.provider.Settings.Secure.getInt(
                    context.getContentResolver(),
                    "gps_location_type",
                    1) == 2;
        } catch (Throwable e) {
            isStreetLevelSetting = false;
            ExceptionLogger.logThrowable(e,
                    new StringBuilder("isStreetLevelSetting System.Secure.getInt Throwable e"),
                    "CommonUtils");
        }
        return cityInfo.isStreetLevelCity() || isStreetLevelSetting;
    }

    /** A temperature as written into the weather json: rounded half away from zero. */
    public static int formatTemperature(float temperature) {
        return roundHalfAwayFromZero(temperature);
    }

    /** True when the device's location service is switched on; false without a context. */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        android.location.LocationManager manager =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as disabled.
        return manager != null && manager.isLocationEnabled();
    }

    /** The number in the default locale's digits, without grouping, as formatNumber(value, 0). */
    public static String normalize(int value) {
        return formatNumber(value, 0);
    }
}
