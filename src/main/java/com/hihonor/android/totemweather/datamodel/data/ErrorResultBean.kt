/*
 * Carries an error code and message plus mutable extras declared in the body, so data-class
 * equals, hashCode and copy cover only the code and message.
 */
package com.hihonor.android.totemweather.datamodel.data

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class ErrorResultBean(
    var errorCode: String? = "",
    var errorMsg: String? = ""
) {
    var priority: Int = 0
    var throwable: Throwable? = null
    var clsName: String? = ""
    var addition: String? = ""
    /**
     * A null or empty value in either field makes the bean invalid.
     */
    fun isBeanValid(): Boolean {
        return (!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(errorMsg))
    }

    fun isSuccess(): Boolean {
        return errorCode == "0"
    }

    /**
     * Writes the code "0" that isSuccess checks and returns this, so the call can be chained.
     */
    fun setSuccess(): ErrorResultBean {
        this.errorCode = "0"
        this.errorMsg = "Success"
        return this
    }

    /**
     * The text is labelled ThrowableResultBean and leaves out priority.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ThrowableResultBean(errorCode=")
            .append(errorCode).append(", errorMsg=").append(errorMsg)
            .append(", clsName=").append(clsName).append(", addition=")
            .append(addition).append(", throwable=").append(throwable).append(")")
        return sb.toString()
    }
}
