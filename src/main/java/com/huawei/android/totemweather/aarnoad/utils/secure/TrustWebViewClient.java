package com.huawei.android.totemweather.aarnoad.utils.secure;

import android.webkit.WebViewClient;

/**
 * Web view client for pages whose URLs the app already trusts; handed to
 * {@link SafeWebView#setWebViewClient(WebViewClient, boolean)} with the URL check off.
 */
public class TrustWebViewClient extends WebViewClient {
}
