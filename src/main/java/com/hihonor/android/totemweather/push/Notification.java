/*
 * Gson-mapped title and content of a push notification, which Feed.genPushData fills from
 * notifyTitle and notifyContent. toString builds a log line from both.
 */
package com.hihonor.android.totemweather.push;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.totemweather.StringUtils;

/**
 * push data notification bean
 *
 */
public class Notification {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;

    @Override
    @NonNull
    public String toString() {
        return StringUtils.concat(new StringBuilder("Notification{title='")
                .append(title)
                .append("', content='"), content, "'}");
    }
}
