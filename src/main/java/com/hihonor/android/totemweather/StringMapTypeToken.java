/*
 * Gson type token subclass capturing LinkedHashMap<String, String> as the generic type to
 * deserialize.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

final class StringMapTypeToken extends TypeToken<LinkedHashMap<String, String>> {
}
