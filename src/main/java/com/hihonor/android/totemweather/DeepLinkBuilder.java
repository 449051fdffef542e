package com.hihonor.android.totemweather;

import android.net.Uri;

import com.hihonor.android.totemweather.entity.WeatherInfo;

/**
 * Builds the deep link handed back with MCP weather answers. It opens the home page
 * (weather://com.hihonor.android.totemweather/home) with from=mcp, which NavigatorBuilder routes to
 * the MCP navigate handler: that handler opens the second-page tab named by secondPageTab for the
 * city with the given cityCode; WeatherHome reads pkgName and supportAds from the same link.
 */
public final class DeepLinkBuilder {
    private String packName;

    private String supportAds;

    private WeatherInfo weatherInfo;

    private String extra;

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setSupportAds(String supportAds) {
        this.supportAds = supportAds;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    /**
     * The second-page tab to open ("15d_weather", "current_weather"); null opens the home page only.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String build() {
        Uri.Builder builder = new Uri.Builder()
                .scheme("weather")
                .authority("com.hihonor.android.totemweather")
                .path("home")
                .appendQueryParameter("from", "mcp");
        if (packName != null) {
            builder.appendQueryParameter("pkgName", packName);
        }
        if (supportAds != null) {
            builder.appendQueryParameter("supportAds", supportAds);
        }
        if (weatherInfo != null && weatherInfo.mCityCode != null) {
            builder.appendQueryParameter("cityCode", weatherInfo.mCityCode);
        }
        if (extra != null) {
            builder.appendQueryParameter("secondPageTab", extra);
        }
        return builder.build().toString();
    }
}
