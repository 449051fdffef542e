/*
 * Holds the allergy response that Gson fills from the resultcode, resultinfo, servertime and data
 * JSON keys; isValid decides whether the parsed payload can be used.
 */
package com.hihonor.android.totemweather.entity.allergy

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 过敏DTO
 */
@Keep
data class AllergyInfoDTO(
    /**
     * 结果码
     */
    @SerializedName("resultcode")
    var resultCode: String? = "",

    /**
     * 结果码描述
     */
    @SerializedName("resultinfo")
    var resultInfo: String = "",

    /**
     * 当前时间
     */
    @SerializedName("servertime")
    var serverTime: Long = -1,

    /**
     * 过敏数据
     */
    @SerializedName("data")
    var allergyInfo: AllergyInfo? = null
) {
    /**
     * 是否有效的
     *
     * @return 有效返回true
     */
    fun isValid(): Boolean {
        // All checks must pass: resultCode "0", resultInfo "OK" and non-null data give true, while
        // code "1" or missing data gives false.
        return (!TextUtils.isEmpty(resultCode) && !TextUtils.isEmpty(resultInfo) &&
                allergyInfo != null && TextUtils.equals(resultInfo, "OK") &&
                TextUtils.equals(resultCode, "0"))
    }

}
