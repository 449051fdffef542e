/*
 * Gson deserializer that turns a field into a List<String> whatever its JSON shape, so callers get
 * an empty list instead of null when the field is missing.
 */
package com.hihonor.android.totemweather.datamodel.datamodel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 将数据空字段设置成String类型空列表，易于处理
 *
 */
public class StringListAdapter implements JsonDeserializer<List<String>> {
    @Override
    public final List<String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A fresh mutable list is returned on every path, and a JSON object falls through both
        // branches below and yields it empty.
        List<String> list = new ArrayList<String>();
        if (json == null || json.isJsonNull()) {
            return list;
        }
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                // Numbers and booleans are converted to their text, so [1, true] becomes ["1",
                // "true"].
                list.add(element.getAsString());
            }
        } else if (json.isJsonPrimitive()) {
            // A bare value becomes a one-element list, for example "x" becomes ["x"].
            list.add(json.getAsString());
        }
        return list;
    }
}
