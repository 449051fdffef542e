/*
 * Five layered sun textures, each holding a drawable id, size dimen ids and a raw duration and
 * delay, with a position every constant shares.
 */
package com.hihonor.threedweather.weather.common;

import com.hihonor.android.totemweather.R;

enum ComplexSunTexture {
    SUN1(R.drawable.hwanim_weather_sun_complex_1, 4299, 1233,
            R.dimen.hwanim_weather_complexsun_1_width, R.dimen.hwanim_weather_complexsun_1_height),

    SUN2(R.drawable.hwanim_weather_sun_complex_2, 4532, 1466,
            R.dimen.hwanim_weather_complexsun_2_width, R.dimen.hwanim_weather_complexsun_2_height),

    SUN3(R.drawable.hwanim_weather_sun_complex_3, 3966, 900,
            R.dimen.hwanim_weather_complexsun_3_width, R.dimen.hwanim_weather_complexsun_3_height),

    SUN4(R.drawable.hwanim_weather_sun_complex_4, 3466, 400,
            R.dimen.hwanim_weather_complexsun_4_width, R.dimen.hwanim_weather_complexsun_4_height),

    SUN5(R.drawable.hwanim_weather_sun_complex_5, 4000, 0,
            R.dimen.hwanim_weather_complexsun_5_width, R.dimen.hwanim_weather_complexsun_5_height);

    /**
     * Position is set here rather than passed in, so all five constants use the same posx and posy
     * dimens. For SUN1 to SUN4 duration minus delay is the same 3066 (4299 − 1233, 4532 − 1466);
     * SUN5 pairs 4000 with no delay.
     */
    ComplexSunTexture(int resId, long duration, long delay, int widthId, int heightId) {
        this.resId = resId;
        this.winXid = R.dimen.hwanim_weather_complexsun_posx;
        this.winYid = R.dimen.hwanim_weather_complexsun_posy;
        this.duration = duration;
        this.delay = delay;
        this.widthId = widthId;
        this.heightId = heightId;
    }

    int resId;

    int winXid;

    int winYid;

    long duration;

    long delay;

    int widthId;

    int heightId;

}
