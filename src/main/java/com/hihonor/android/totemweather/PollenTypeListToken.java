/*
 * Gson TypeToken that captures List<PollenTypeBean>, so a JSON array can be parsed into that
 * generic list.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.allergy.PollenTypeBean;

import java.util.List;

class PollenTypeListToken extends TypeToken<List<PollenTypeBean>> {
}
