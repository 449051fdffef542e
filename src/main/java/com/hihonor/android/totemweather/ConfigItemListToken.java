/*
 * A Gson TypeToken subclass that captures List<? extends ConfigItemBean>, so Gson can read that
 * generic type at runtime.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;

import java.util.List;

public final class ConfigItemListToken extends TypeToken<List<? extends ConfigItemBean>> {
    ConfigItemListToken() {
    }
}
