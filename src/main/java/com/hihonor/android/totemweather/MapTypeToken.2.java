package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * This subclass keeps the Map<String, Object> type at runtime so Gson can deserialize into it.
 */
class MapTypeToken extends TypeToken<Map<String, Object>> {
}
