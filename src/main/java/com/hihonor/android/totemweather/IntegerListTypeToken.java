/*
 * Gson TypeToken subclass that captures the generic type List<Integer> for parsing.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegerListTypeToken extends TypeToken<List<Integer>> {
    IntegerListTypeToken() {
    }
}
