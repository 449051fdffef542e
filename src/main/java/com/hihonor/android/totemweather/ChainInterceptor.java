package com.hihonor.android.totemweather;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Base of the named network strategies (brotli, dns, retry): an OkHttp interceptor that lets a
 * strategy rewrite the request, the response, or take over the whole call on the chain.
 */
public abstract class ChainInterceptor implements Interceptor {

    /** The strategy's name, e.g. "brotli", "dns" or "retry". */
    public abstract String getName();

    /** The request to send; unchanged unless the strategy rewrites it. */
    public Request interceptRequest(Request request) {
        return request;
    }

    /** The response to hand back; unchanged unless the strategy rewrites it. */
    public Response interceptResponse(Response response) throws IOException {
        return response;
    }

    /** Sends the rewritten request on the chain and rewrites its response. */
    public Response intercept(RealInterceptorChain chain, Request request) throws IOException {
        return interceptResponse(chain.proceed(interceptRequest(request)));
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return intercept((RealInterceptorChain) chain, chain.request());
    }
}
