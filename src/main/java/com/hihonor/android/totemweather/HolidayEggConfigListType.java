package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.datamodel.data.HolidayEggConfig;

import java.util.List;

/**
 * The subclass keeps List<HolidayEggConfig> for Gson, which erasure would otherwise lose.
 */
class HolidayEggConfigListType extends TypeToken<List<HolidayEggConfig>> {
    HolidayEggConfigListType() {
    }
}
