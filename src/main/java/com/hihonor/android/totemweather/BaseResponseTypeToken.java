/*
 * Captures the generic type BaseResponse<Object> so Gson can deserialize responses into it.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.datamodel.data.BaseResponse;

class BaseResponseTypeToken
    extends TypeToken<BaseResponse<Object>> {
}
