/*
 * Card entry carrying the icon and label resources for a weather data vendor. fromVendor() maps
 * the vendor id in WeatherInfo to a resource pair, consulting the region and locale flags for some
 * ids. copy() duplicates these fields and the BaseCard fields. equals() and hashCode() both add
 * the same own fields to the BaseCard result.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.Objects;

/**
 * weather icon and text to be shown
 */
public final class WeatherIconItem extends BaseCard {
    private String summary;
    private String detail;
    private String footnote;
    /**
     * fromVendor() sets both resources on every path, so it never leaves the -1 defaults.
     */
    private int iconRes = -1;
    private int textRes = -1;

    /**
     * icon needs to be shown
     *
     * @param weatherInfo include info to be shown  in this function
     * @return WeatherIconItem
     */
    public static WeatherIconItem fromVendor(WeatherInfo weatherInfo) {
        WeatherIconItem weatherIconItem = new WeatherIconItem();
        // A null weatherInfo fails here with NullPointerException.
        int mVenderId = weatherInfo.mVenderId;
        switch (mVenderId) {
            case 10001:
            case 20001:
                // Ids 10001 and 20001 share one branch; the ads region flag, not the locale,
                // chooses between the domestic and the overseas pair.
                if (Preconditions.isChinaAds()) {
                    weatherIconItem.textRes = R.string.weather_china_accu;
                    weatherIconItem.iconRes = R.drawable.ic_china_weather;
                } else {
                    weatherIconItem.textRes = R.string.weather_accu_oversea;
                    weatherIconItem.iconRes = R.drawable.accuweather_icon;
                }
                break;
            case 10002:
                // For 10002 only the label follows the locale; the icon is the same either way.
                if (DeviceEnv.isChineseLocale) {
                    weatherIconItem.textRes = R.string.weather_china_beauty;
                } else {
                    weatherIconItem.textRes = R.string.weather_oversea_beauty;
                }
                weatherIconItem.iconRes = R.drawable.zuimei;
                break;
            case 10003:
                weatherIconItem.textRes = R.string.weather_moji;
                weatherIconItem.iconRes = R.drawable.moji;
                break;
            case 10004:
                weatherIconItem.textRes = R.string.weather_caiyun;
                weatherIconItem.iconRes = R.drawable.caiyun;
                break;
            default:
                // Unknown ids fall back to the same pair as the domestic branch of 10001.
                weatherIconItem.textRes = R.string.weather_china_accu;
                weatherIconItem.iconRes = R.drawable.ic_china_weather;
                break;
        }
        return weatherIconItem;
    }
    /**
     * weather icon and text to be shown
     */
    @Override
    public final BaseCard copy() {
        // The copy is filled field by field, so any field later added to this class or to BaseCard
        // must also be added here, or copies will lose it.
        WeatherIconItem weatherIconItem = new WeatherIconItem();
        // new icon and text info
        weatherIconItem.iconRes = iconRes;
        weatherIconItem.textRes = textRes;
        weatherIconItem.summary = summary;
        weatherIconItem.detail = detail;
        weatherIconItem.footnote = footnote;

        // basic info copy
        weatherIconItem.kind = kind;
        weatherIconItem.level = level;
        weatherIconItem.name = name;
        weatherIconItem.type = type;
        weatherIconItem.timeZone = timeZone;
        weatherIconItem.enabled = enabled;
        weatherIconItem.priority = priority;
        return weatherIconItem;
    }
    @Override
    final int computeKind () {
        // Fixed kind value, the same for every instance.
        return 401;
    }

    /**
     * text to be shown
     *
     * @return textRes
     */
    public final int getTextRes() {
        return textRes;
    }

    /**
     * icon to be shown
     *
     * @return iconRes
     */
    public final int getIconRes() {
        return iconRes;
    }

    /**
     * instance judgement
     *
     * @param other other
     * @return flag bool
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        boolean amsPreloadSuccessOnlyChina = false;
        // An exact class match is required, and the BaseCard part must match before the own fields
        // are compared.
        if (other != null && WeatherIconItem.class == other.getClass()) {
            if (!super.equals(other)) {
                return false;
            }
            WeatherIconItem weatherIconItem = (WeatherIconItem) other;
            // get equals flag
            if (this.iconRes == weatherIconItem.iconRes && this.textRes == weatherIconItem.textRes && Objects.equals(this.summary, weatherIconItem.summary) && Objects.equals(this.detail, weatherIconItem.detail) && Objects.equals(this.footnote, weatherIconItem.footnote)) {
                amsPreloadSuccessOnlyChina = true;
            }
        }
        return amsPreloadSuccessOnlyChina;
    }

    /**
     * hashcode
     *
     * @return hash code
     */
    @Override
    public final int hashCode() {
        // Hashes the same fields that equals() compares, so equal items get equal hash codes.
        return Objects.hash(super.hashCode(), this.iconRes, this.textRes, this.summary, this.detail, this.footnote);
    }
}
