/*
 * Gson-mapped response holding a rain map URL and an update time from the JSON keys url and
 * update_time; only the URL has a getter.
 */
package com.hihonor.android.totemweather;

import com.google.errorprone.annotations.Keep;
import com.google.gson.annotations.SerializedName;

@Keep
public final class RainMapResult {

    @SerializedName("update_time")
    private long updateTime;

    @SerializedName("url")
    private String url;

    public final String getUrl() {
        return this.url;
    }
}
