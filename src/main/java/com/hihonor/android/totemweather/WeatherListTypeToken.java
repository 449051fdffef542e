/*
 * Gson type token that captures List<Map<String, Object>>, so the generic type is still available
 * at runtime despite erasure.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class WeatherListTypeToken extends TypeToken<List<Map<String, Object>>> {
}
