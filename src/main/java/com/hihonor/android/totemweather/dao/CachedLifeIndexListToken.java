/*
 * Gson type token for List<WeatherDayInfoLifeIndexDTO>, used to parse the stored day's life index
 * list.
 */
package com.hihonor.android.totemweather.dao;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;

import java.util.List;

class CachedLifeIndexListToken extends TypeToken<List<WeatherDayInfoLifeIndexDTO>> {
}
