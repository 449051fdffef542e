package com.hihonor.android.totemweather;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

/**
 * execute returns a Response directly; enqueue returns nothing and reports through Callback.
 */
public interface HttpCall extends Cloneable {
    void cancel();

    void enqueue(Callback callback);

    Response execute();

    boolean isCanceled();

    Request request();

    Timeout timeout();
}
