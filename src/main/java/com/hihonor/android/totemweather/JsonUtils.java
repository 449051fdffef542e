/*
 * Static Gson helpers: one shared default Gson for plain conversion, a second shared instance that
 * skips the fields chosen by SensitiveFieldExclusionStrategy when writing JSON, and pass-throughs
 * to the WeatherJsonUtils parsers.
 */
package com.hihonor.android.totemweather;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class JsonUtils {
    private static final Gson plainGson = new Gson();
    /**
     * The exclusion strategy applies only to serialization, so reading JSON with this instance
     * still fills excluded fields.
     */
    private static final Gson filteredGson = new GsonBuilder()
            .addSerializationExclusionStrategy(new SensitiveFieldExclusionStrategy())
            .create();
    public static Object fromJson2(String json, Class clazz) {
        return plainGson.fromJson(json, clazz);
    }
    public static Map parseMap(String json) {
        Type type = new MapTypeToken().getType();
        // Built on each call with LAZILY_PARSED_NUMBER, so numbers in the map keep their text
        // instead of becoming Double; for example, 10 stays 10 rather than 10.0.
        Gson gson = new GsonBuilder()
                .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
                .create();
        return gson.fromJson(json, type);
    }
    public static String toJson(Object src) {
        return plainGson.toJson(src);
    }

    public static String toJsonFiltered(Object src) {
        return filteredGson.toJson(src);
    }

    /** As WeatherJsonUtils.parseJsonClass: null on a syntax error, logged only when softTh. */
    @SuppressWarnings("unchecked")
    public static <T> T parseJsonClass(String json, Class<T> clazz, boolean softTh) {
        return (T) WeatherJsonUtils.parseJsonClass(json, clazz, softTh);
    }

    /** As WeatherJsonUtils.parseJsonType: null for empty input or any parse failure. */
    @SuppressWarnings("unchecked")
    public static <T> T parseJsonType(String json, Type type) {
        return (T) WeatherJsonUtils.parseJsonType(json, type);
    }

    public static String toJsonString(Object src) {
        return WeatherJsonUtils.toJsonString(src);
    }

}
