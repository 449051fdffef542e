package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * IntegerListTypeToken
 */
class IntegerListTypeToken3 extends TypeToken<List<Integer>> {

}
