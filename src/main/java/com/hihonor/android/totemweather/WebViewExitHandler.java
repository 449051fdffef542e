/*
 * Handler that tears down a web view activity's WebView when a message with what 0 arrives; mode
 * picks which activity class the held Activity is cast to.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class WebViewExitHandler extends Handler {
    public final int mode;

    final Activity activity;

    public WebViewExitHandler(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Mode 0 expects a WeatherInfoFullWebViewActivity and any other mode a
        // WeatherWebViewActivity; a mismatched activity throws ClassCastException on a what-0
        // message.
        switch (mode) {
            case 0:
                if (message.what == 0) {
                    Logger2.d("WeatherInfoFullWebViewActivity", "weather webview process exit");
                    WeatherInfoFullWebViewActivity activity = (WeatherInfoFullWebViewActivity) this.activity;
                    // Children are removed before destroy, and nothing happens when the activity
                    // has no WebView.
                    if (WeatherInfoFullWebViewActivity.getWebView(activity) != null) {
                        WeatherInfoFullWebViewActivity.getWebView(activity).removeAllViews();
                        WeatherInfoFullWebViewActivity.getWebView(activity).destroy();
                    }
                }
                break;
            default:
                if (message.what == 0) {
                    Logger2.d("WeatherWebViewActivity", "weather webview process exit");
                    WeatherWebViewActivity activity2 = (WeatherWebViewActivity) this.activity;
                    if (WeatherWebViewActivity.getWebView(activity2) != null) {
                        WeatherWebViewActivity.getWebView(activity2).removeAllViews();
                        WeatherWebViewActivity.getWebView(activity2).destroy();
                    }
                }
                break;
        }
        // Every message, whatever its what, still reaches the base handler.
        super.handleMessage(message);
    }
}
