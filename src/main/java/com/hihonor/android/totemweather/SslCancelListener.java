/*
 * Handles cancellation of the SSL error dialog in WeatherWebViewActivity: it dismisses the dialog,
 * finishes the activity, runs WeatherWebViewActivity.afterFinish, and then cancels the
 * SslErrorHandler.
 */
package com.hihonor.android.totemweather;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener implements DialogInterface.OnCancelListener {

    final WeatherWebViewActivity activity;

    final SslErrorHandler handler;

    SslCancelListener(WeatherWebViewActivity weatherWebViewActivity, SslErrorHandler sslErrorHandler) {
        this.activity = weatherWebViewActivity;
        this.handler = sslErrorHandler;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        WeatherWebViewActivity weatherWebViewActivity = this.activity;
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // An exception from finishing is only logged, so the handler below is still cancelled.
        try {
            weatherWebViewActivity.finish();
            WeatherWebViewActivity.afterFinish(weatherWebViewActivity);
        } catch (Exception e) {
            Logger2.warn("WeatherWebViewActivity", "finish activity error");
        }
        // SslErrorHandler.cancel tells the WebView not to proceed with the request that hit the
        // certificate error.
        SslErrorHandler sslErrorHandler = this.handler;
        if (sslErrorHandler != null) {
            sslErrorHandler.cancel();
        }
    }
}
