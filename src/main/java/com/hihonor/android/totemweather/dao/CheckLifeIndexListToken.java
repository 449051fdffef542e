/*
 * Gson type token for List<WeatherDayInfoLifeIndexDTO>, used to test whether the stored day's list
 * is empty.
 */
package com.hihonor.android.totemweather.dao;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;

import java.util.List;

class CheckLifeIndexListToken extends TypeToken<List<WeatherDayInfoLifeIndexDTO>> {
}
