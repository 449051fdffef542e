/*
 * Passes WebView progress changes through unchanged. When the page title arrives, it tells the
 * WeatherWebView's card-info callback that loading completed, if such a callback is set.
 */
package com.hihonor.android.totemweather.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WeatherWebChromeClient extends WebChromeClient {
    final WeatherWebView webView;

    WeatherWebChromeClient(WeatherWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The callback is optional; without one, the title event only reaches the base class.
        if (WeatherWebView.getCardInfo(webView) != null) {
            WeatherWebView.getCardInfo(webView).onComplete();
        }
    }
}
