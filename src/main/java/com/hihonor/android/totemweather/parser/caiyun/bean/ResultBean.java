package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of a /v3/honor response: a code (0 on success) and the result object.
 *
 * @param <T> type of the result
 */
@Keep
public class ResultBean<T> {
    @SerializedName("code")
    private int code;

    @SerializedName("result")
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getResult() {
        return result;
    }
}
