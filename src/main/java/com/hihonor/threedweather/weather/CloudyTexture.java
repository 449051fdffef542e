/*
 * Two wind cloud textures, each pairing a cloud drawable id with dimen resource ids for its
 * position and size.
 */
package com.hihonor.threedweather.weather;

import com.hihonor.android.totemweather.R;

enum CloudyTexture {
    WIND_CLOUD_1( R.drawable.hwanim_weather_cloud_3, R.dimen.hwanim_weather_wind_cloud_1_posx,
            R.dimen.hwanim_weather_wind_cloud_1_posy, R.dimen.hwanim_weather_wind_cloud_1_width,
            R.dimen.hwanim_weather_wind_cloud_1_height),
    WIND_CLOUD_2(R.drawable.hwanim_weather_cloud_4, R.dimen.hwanim_weather_wind_cloud_2_posx,
            R.dimen.hwanim_weather_wind_cloud_2_posy, R.dimen.hwanim_weather_wind_cloud_2_width,
            R.dimen.hwanim_weather_wind_cloud_2_height);

    /**
     * Every argument is a resource id, not a measurement: winX, winY, width and height name dimen
     * entries that need a Resources lookup before they give pixels.
     */
    CloudyTexture(int resId, int winX, int winY, int width, int height) {
        this.resId = resId;
        this.winXid = winX;
        this.winYid = winY;
        this.widthId = width;
        this.heightId = height;
    }

    int resId;

    int winXid;

    int winYid;

    int widthId;

    int heightId;

}
