/*
 * Holds one wind reading from JSON; Gson runs the no-arg constructor, so a missing direction or
 * speed keeps its -1.0f initial value.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Wind {

    @SerializedName("direction")
    public float direction = -1.0f;

    @SerializedName("speed")
    public float speed = -1.0f; // -1.0f means no info.

    @SerializedName("datetime")
    public String dateTime;
}
