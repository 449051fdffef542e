package com.huawei.android.totemweather.aarnoad.utils.secure;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client for pages whose URLs the app already trusts; handed to
 * {@link SafeWebView#setWebViewClient(WebViewClient, boolean)} with the URL check off. A page
 * with a certificate error is never loaded: the load is cancelled, then
 * {@link #onReceivedSslError(WebView, SslError)} tells the subclass.
 */
public class TrustWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            handler.cancel();
        }
        onReceivedSslError(view, error);
    }

    /** Called after a load was cancelled for a certificate error; does nothing by default. */
    public void onReceivedSslError(WebView view, SslError error) {
    }
}
