package com.hihonor.android.totemweather;

/**
 * Sink that is handed a built HttpClientBuilder through deliver.
 */
public interface ResultCallback extends SinkBase {
    void deliver(HttpClientBuilder httpClientBuilder);
}
