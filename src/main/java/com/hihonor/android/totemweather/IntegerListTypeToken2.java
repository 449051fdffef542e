/*
 * Gson TypeToken that captures List<Integer> so the generic type survives erasure.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegerListTypeToken2 extends TypeToken<List<Integer>> {
    IntegerListTypeToken2() {
    }
}
