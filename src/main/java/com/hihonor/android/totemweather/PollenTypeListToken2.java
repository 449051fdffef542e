/*
 * Gson type token carrying the generic type List<PollenTypeBean> so that deserialization produces
 * that list type.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.allergy.PollenTypeBean;

import java.util.List;

class PollenTypeListToken2 extends TypeToken<List<PollenTypeBean>> {
}
