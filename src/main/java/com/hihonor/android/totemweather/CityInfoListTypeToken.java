/*
 * Gson type token for a Triple of Long, Integer and Integer, keeping the generic arguments at
 * runtime.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;

import kotlin.Triple;

public final class CityInfoListTypeToken extends TypeToken<Triple<? extends Long, ? extends Integer, ? extends Integer>> {
    CityInfoListTypeToken() {
    }
}
