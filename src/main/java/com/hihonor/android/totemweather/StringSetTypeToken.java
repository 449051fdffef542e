/*
 * Captures the generic type Set<String> for Gson, which type erasure would otherwise hide.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class StringSetTypeToken extends TypeToken<Set<String>> {
    StringSetTypeToken() {}
}
