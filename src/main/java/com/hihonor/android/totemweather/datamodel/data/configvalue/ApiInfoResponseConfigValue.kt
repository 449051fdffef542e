/*
 * Wraps a nullable list of ApiInfo entries under the name strategy.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import androidx.annotation.Keep
import com.hihonor.android.totemweather.entity.ApiInfo

@Keep
data class ApiInfoResponseConfigValue(val strategy: List<ApiInfo>?)
