/*
 * Gson type token that keeps the generic list-of-life-index-DTO type, so JSON arrays can be read
 * into it despite erasure.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;

import java.util.List;

public final class LifeIndexListTypeToken extends TypeToken<List<? extends WeatherDayInfoLifeIndexDTO>> {
}
