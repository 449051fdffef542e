package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;

import java.util.List;

/**
 * The subclass keeps List<ConfigItemBean> for Gson, which erasure would otherwise lose.
 */
class ConfigItemBeanListType extends TypeToken<List<ConfigItemBean>> {
    ConfigItemBeanListType() {
    }
}
