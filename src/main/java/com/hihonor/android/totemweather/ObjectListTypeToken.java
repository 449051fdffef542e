/*
 * Captures the generic type List<Object> as a Gson TypeToken for deserialization.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ObjectListTypeToken extends TypeToken<List<Object>> {
}
