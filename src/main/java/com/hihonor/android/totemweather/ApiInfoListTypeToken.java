/*
 * Gson type token that captures List<ApiInfo>, so JSON arrays deserialize into typed ApiInfo
 * elements.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.ApiInfo;

import java.util.List;

class ApiInfoListTypeToken extends TypeToken<List<ApiInfo>> {
    ApiInfoListTypeToken() {
    }
}
