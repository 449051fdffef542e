package com.hihonor.android.totemweather;

import java.io.IOException;

/**
 * A layer in the call stack
 */
public interface Interceptor {

    /**
     * Receives the chain and returns its response. Throws IOException on I/O failure.
     */
    Response2 intercept(InterceptorChain chain) throws IOException;
}
