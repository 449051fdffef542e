package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of a /v3/honor response whose result is a list (tides, life index): a code (0 on
 * success) and the list, null when the key is absent.
 *
 * @param <T> type of the list's elements
 */
@Keep
public class ResultListBean<T> {
    @SerializedName("code")
    private int code;

    @SerializedName("result")
    private List<T> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<T> getResult() {
        return result;
    }
}
