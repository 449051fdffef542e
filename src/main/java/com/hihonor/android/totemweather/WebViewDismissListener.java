/*
 * Dismiss listener that has the owning WeatherWebViewActivity clear its SSL dialog whenever the
 * dialog is dismissed, whatever the cause.
 */
package com.hihonor.android.totemweather;

import android.content.DialogInterface;

public final class WebViewDismissListener implements DialogInterface.OnDismissListener {
    public final WeatherWebViewActivity activity;

    public WebViewDismissListener(WeatherWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WeatherWebViewActivity.clearSslDialog(activity);
    }
}
