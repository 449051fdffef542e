package com.hihonor.android.totemweather;

import java.io.IOException;

import okhttp3.Response;

/**
 * A layer in the call stack
 */
public interface Interceptor {

    /**
     * Receives the chain and returns its response. Throws IOException on I/O failure.
     */
    Response intercept(okhttp3.Interceptor.Chain chain) throws IOException;
}
