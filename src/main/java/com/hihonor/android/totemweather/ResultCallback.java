/*
 * Callback that is handed an OkHttpClient.Builder through deliver.
 */
package com.hihonor.android.totemweather;

import okhttp3.OkHttpClient;

public interface ResultCallback extends SinkBase {
    void deliver(OkHttpClient.Builder httpClientBuilder);
}
