/*
 * Holds one Gson, built at class load with HTML escaping off, plus helpers that turn errors into
 * empty results.
 */
package com.hihonor.android.totemweather;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public abstract class GsonHolder {
    public static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
    }

    public static String toJson(Object any) {
        try {
            return gson.toJson(any);
        } catch (Exception ex) {
            // Any serialization error yields the empty object "{}".
            return "{}";
        }
    }

    public static LinkedHashMap fromJsonMap(LinkedHashMap hashMap) {
        try {
            Type stringObjectMap = new StringMapTypeToken().getType();
            // The map is round-tripped through JSON and read back as the StringMapTypeToken type;
            // if toJson failed, "{}" parses to an empty map.
            return (LinkedHashMap) gson.fromJson(toJson(hashMap), stringObjectMap);
        } catch (Exception e) {
            return new LinkedHashMap();
        }
    }
}
