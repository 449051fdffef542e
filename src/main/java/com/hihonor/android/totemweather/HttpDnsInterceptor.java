/*
 * Installs a DnsConfig as the OkHttp client's Dns when deliver runs. On a connect failure or a
 * certificate that does not name the host, it refreshes that host's cached DNS entry and retries
 * the request once. intercept can retry only after deliver has created dnsCache; before that, the
 * original exception is rethrown. The two-argument constructor rejects a null config and registers
 * a TaggedValue2 listener with ReportManager.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * HttpDns解析
 */
public final class HttpDnsInterceptor extends ChainInterceptor implements ResultCallback {

    private Context context;

    private DnsStrategy$DnsConfig dnsConfig;

    private DnsConfig dnsCache;

    /**
     * Only logs; context and config stay null.
     */
    public HttpDnsInterceptor() {
        Logger2.trace("DnsStrategy", "Construct DnsStrategy unsupported, Please use DnsStrategy(Context, DnsConfig) instead");
    }

    public HttpDnsInterceptor(Context context, DnsStrategy$DnsConfig config) {
        if (config == null) {
            Logger2.warn("DnsStrategy", "init httpDns error,config is null");
            NullPointerException exception = new NullPointerException("dns config is null");
            throw exception;
        }
        this.context = context;
        this.dnsConfig = config;
        TaggedValue2 listener = new TaggedValue2(this, 2);
        ReportManager.getInstance().addReportInfo(listener);
    }

    @Override
    public final void deliver(OkHttpClient.Builder builder) {
        this.dnsCache = new DnsConfig(this.context, this.dnsConfig);
        builder.dns(this.dnsCache);
    }

    private boolean isConnectException(IOException e) {
        if (e instanceof ConnectException) {
            return true;
        }
        if (!(e instanceof SocketTimeoutException)) {
            return false;
        }
        String message = e.getMessage();
        return message != null && message.toLowerCase(Locale.ROOT).contains("failed to connect to");
    }

    /**
     * Example: the message "Hostname a.com not verified: certificate: sha256/x DN: CN=b.com" for
     * host a.com gives true, because the text from "certificate" on lacks a.com. A null message
     * gives false.
     */
    private boolean isCertificateError(IOException e, Request request) {
        if (!(e instanceof SSLPeerUnverifiedException)) {
            return false;
        }
        String message = e.getMessage();
        String host = request.url().host();
        // 证书中不包含请求的主机名时视为证书错误
        int index = message == null ? -1 : message.indexOf("certificate");
        return index >= 0 && !message.substring(index).contains(host);
    }

    @Override
    public final Response intercept(RealInterceptorChain interceptorChain, Request request) throws IOException {
        try {
            Response proceed = interceptorChain.proceed(request);
            if (proceed.code() == 429 || proceed.code() == 503) {
                proceed.header("Retry-After", null);
            }
            return proceed;
        } catch (IOException e) {
            // Any other IOException is rethrown unchanged.
            if (!isConnectException(e) && !isCertificateError(e, request)) {
                throw e;
            }
            DnsConfig dnsConfig = this.dnsCache;
            // No retry without a DNS cache, as when deliver was never called.
            if (dnsConfig == null || dnsConfig.getCache() == null) {
                throw e;
            }
            String host = request.url().host();
            if (!this.dnsCache.refresh(host)) {
                Logger2.debug("DnsStrategy", "Connection Failure, refresh dns cache failure.");
                throw e;
            }
            Logger2.debug("DnsStrategy", "Connection Failure, refresh dns cache success.");
            // A single retry: an exception thrown here propagates to the caller, because it is
            // outside the try.
            return interceptorChain.proceed(request);
        }
    }

    @Override
    public String getName() {
        return "dns";
    }
}
