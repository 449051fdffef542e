/*
 * Reloads a weather WebView after the network comes back, but only while its error layout is
 * showing. Unknown and valid network states both call refreshIfVisible, while an error state only
 * logs.
 */
package com.hihonor.android.totemweather.view;

import android.view.View;

import com.hihonor.android.totemweather.EmptyMarker2;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.NetworkChangeListener;

public final class WeatherWebViewRefresher extends NetworkChangeListener {
    /**
     * Holds the WeatherWebView passed to the constructor; every use casts it back, so it must stay
     * a WeatherWebView.
     */
    EmptyMarker2 view;

    public WeatherWebViewRefresher(WeatherWebView weatherWebView) {
        this.view = weatherWebView;
    }

    /**
     * No connection: a reload could only fail again, so the error page stays.
     */
    @Override
    public void onNetworkError() {
        Logger2.d("WeatherWebViewRefresher", "onNetworkError: keep error page");
    }

    @Override
    public void onNetworkUnknown() {
        refreshIfVisible();
    }

    @Override
    public void onNetworkValid() {
        refreshIfVisible();
    }

    /**
     * 刷新 WebView 视图的函数。
     */
    public final void refreshIfVisible() {
        // Reload runs only when the error layout exists and is VISIBLE and the WebView exists; a
        // page that loaded normally is left untouched.
        if (WeatherWebView.getErrorLayout((WeatherWebView) view) != null
                && WeatherWebView.getErrorLayout((WeatherWebView) view).getVisibility() == View.VISIBLE
                && WeatherWebView.getWebView((WeatherWebView) view) != null) {
            WeatherWebView.reloadWebView((WeatherWebView) view);
        }
    }
}
