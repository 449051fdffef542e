/*
 * Builds and copies the rain-map card for one city from a CityInfo and WeatherInfo pair. The card
 * keeps the two rain map links, the display name and the vendor id. The factory sets the inherited
 * level and type fields to the rain map string and icon resources, and copy carries every
 * inherited field across as well. Equality and hashing add the links and the city name to the
 * BaseCard comparison.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.Objects;

/**
 * Rain map card for a city.
 */
public final class CityWeatherItem extends BaseCard {
    private String rainMapLink;
    private String homeRainMapLink;
    private String cityName;

    private int venderId = 0;

    /**
     * weatherInfo is dereferenced without a check and must not be null; a null cityInfo yields an
     * empty city name instead.
     */
    public static CityWeatherItem fromCityAndWeather(CityInfo cityInfo, WeatherInfo weatherInfo) {
        CityWeatherItem cityWeatherItem = new CityWeatherItem();
        cityWeatherItem.level = R.string.rainfall_map;
        cityWeatherItem.type = R.drawable.ic_home_rain_map;
        cityWeatherItem.rainMapLink = weatherInfo.mRainMapLink;
        cityWeatherItem.homeRainMapLink = weatherInfo.mHomeRainMapLink;
        if (cityInfo != null) {
            cityWeatherItem.cityName = cityInfo.getDisplayName(AppContextHolder.getAppContext());
        } else {
            cityWeatherItem.cityName = "";
        }
        cityWeatherItem.venderId = weatherInfo.mVenderId;

        return cityWeatherItem;
    }

    @Override
    public BaseCard copy() {
        CityWeatherItem cityWeatherItem = new CityWeatherItem();
        cityWeatherItem.rainMapLink = rainMapLink;
        cityWeatherItem.homeRainMapLink = homeRainMapLink;
        cityWeatherItem.cityName = cityName;

        // copy duplicates both its own fields and the inherited ones by hand, so a field added to
        // this class or to BaseCard must also be copied here or copies will lose it.
        cityWeatherItem.kind = kind;
        cityWeatherItem.level = level;
        cityWeatherItem.name = name;
        cityWeatherItem.type = type;
        cityWeatherItem.timeZone = timeZone;
        cityWeatherItem.enabled = enabled;
        cityWeatherItem.config = config;
        cityWeatherItem.priority = priority;
        cityWeatherItem.venderId = venderId;

        return cityWeatherItem;
    }

    @Override
    int computeKind() {
        // Every instance reports the same fixed kind, 23, whatever its data.
        return 23;
    }

    public String getCityName() {
        return cityName;
    }

    public String getHomeRainMapLink() {
        return homeRainMapLink;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CityWeatherItem that = (CityWeatherItem) o;
        // venderId is left out here and in hashCode, so two cards that differ only in vendor id
        // compare equal.
        return Objects.equals(rainMapLink, that.rainMapLink)
                && Objects.equals(homeRainMapLink, that.homeRainMapLink)
                && Objects.equals(cityName, that.cityName);
    }

    public String getRainMapLink() {
        return rainMapLink;
    }

    public int getVenderId() {
        return venderId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), rainMapLink, homeRainMapLink, cityName);
    }
}
