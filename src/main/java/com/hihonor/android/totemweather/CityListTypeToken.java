/*
 * Gson type token that captures ArrayList<CityInfo>, so a JSON array can be read into a typed city
 * list despite type erasure.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.ArrayList;

public final class CityListTypeToken extends TypeToken<ArrayList<CityInfo>> {
    CityListTypeToken() {
    }
}
