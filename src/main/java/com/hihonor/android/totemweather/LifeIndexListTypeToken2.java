/*
 * Gson TypeToken subclass that captures List<? extends WeatherDayInfoLifeIndexDTO>, so the generic
 * type survives erasure for deserialization.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;

import java.util.List;

public final class LifeIndexListTypeToken2 extends TypeToken<List<? extends WeatherDayInfoLifeIndexDTO>> {

}
