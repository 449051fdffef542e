/*
 * Fetches a DNS resolution reply over HTTP for HonorDns. It moves the request URL to a given host,
 * sends a GET with the owner's OkHttpClient and returns the body text. Parse failures, HTTP errors
 * and I/O failures all end in null rather than an exception.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hm.httpdns.honor.HonorDns;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

final class OkHttpDnsResolver implements HonorDns.RequestResolver {
    final DnsConfig owner;

    OkHttpDnsResolver(DnsConfig owner) {
        this.owner = owner;
    }

    @Override // com.hihonor.hm.httpdns.honor.HonorDns.RequestResolver
    public final String resolve(String url, String host) {
        Preconditions.checkParameterNotNull(url, "<this>");
        String responseStr = null;
        Response response = null;
        HttpUrl httpUrl = null;
        try {
            httpUrl = HttpUrl.parse(url);
        } catch (IllegalArgumentException e) {
        }
        if (httpUrl == null) {
            return null;
        }
        String oriHost = httpUrl.host();
        // The request goes to the given host instead of the URL's own one
        HttpUrl.Builder urlNewBuilder = httpUrl.newBuilder();
        // Only the host changes; the scheme, path and query stay. For a url with host A and a
        // given host B, the GET goes to B with A's path and query.
        urlNewBuilder.host(host);
        HttpUrl getHttpUrl = urlNewBuilder.build();
        if (this.owner.callback != null) {
            // The owner's callback receives the new host and the original one before the request
            // is sent.
            this.owner.callback.onResolved(host, oriHost);
        }
        Request.Builder request = new Request.Builder();
        request.url(getHttpUrl);
        request.method("GET", null);
        request.header("Host", host);
        Request getRequest = request.build();
        Call call = this.owner.client.newCall(getRequest);
        try {
            response = call.execute();
            // A non-2xx status is logged and gives null; a 2xx with no body also gives null.
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    responseStr = response.body().string();
                }
            } else {
                NetworkLog.trace("OkHttpDnsImpl", "Resolve fail, error code=" + response.code());
            }
        } catch (IOException e2) {
            NetworkLog.trace("OkHttpDnsImpl", "Resolve has Exception: " + e2.getLocalizedMessage());
        } finally {
            if (response != null) {
                // Closing in finally releases the connection, even after an exception or when the
                // body was never read.
                response.close();
            }
        }
        return responseStr;
    }
}
