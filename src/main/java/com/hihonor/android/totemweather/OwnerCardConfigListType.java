package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;

import java.util.List;

/**
 * The subclass keeps List<ConfigItemBean.CardConfigValue> for Gson, which erasure would otherwise lose.
 */
class OwnerCardConfigListType extends TypeToken<List<ConfigItemBean.CardConfigValue>> {
    OwnerCardConfigListType() {
    }
}
