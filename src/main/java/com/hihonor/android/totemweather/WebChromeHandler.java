/*
 * Drives web-page progress and title updates for the hosting activity, with the mode choosing the
 * behaviour. Mode 0 serves a TermsConditionsNewActivity, mode 1 defers to the default
 * WebChromeClient, and any other value serves a WeatherWebViewActivity. Modes 0 and 2 swallow
 * console messages, while mode 1 and other values pass them to the default handling. On each
 * progress update the progress bar is shown until 100, and the network is checked; when offline,
 * the web view is hidden and the error view is shown. The activity is cast to the mode's activity
 * class, so a mismatched pair throws ClassCastException.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeHandler extends WebChromeClient {
    public final int mode;
    final Activity activity;

    public WebChromeHandler(Activity ctx, int mode) {
        super();
        this.mode = mode;
        this.activity = ctx;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.mode) {
            case 0:
            case 2:
                // Returning true marks the console message as handled, so the WebView does not log
                // it itself.
                return true;
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        switch (this.mode) {
            case 0:
                TermsConditionsNewActivity termsConditionsNewActivity =
                        (TermsConditionsNewActivity)this.activity;
                if (TermsConditionsNewActivity.getProgressBar(termsConditionsNewActivity) != null) {
                    // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the bar keeps its layout
                    // space while hidden. For example, progress 60 shows it and progress 100 hides
                    // it.
                    TermsConditionsNewActivity.getProgressBar(termsConditionsNewActivity)
                        .setVisibility(newProgress < 100 ? 0 : 4);
                    TermsConditionsNewActivity.getProgressBar(termsConditionsNewActivity)
                        .setProgress(newProgress);
                }
                // The network is checked on every progress callback, not only when loading starts,
                // so losing connectivity mid-load also switches to the error view.
                if (!BuildersKt.isNetworkOnline(
                        termsConditionsNewActivity.getApplicationContext())) {
                    // 8 is GONE, which removes the web view from the layout while the error view
                    // is shown.
                    TermsConditionsNewActivity.getWebView(termsConditionsNewActivity)
                        .setVisibility(8);
                    TermsConditionsNewActivity.showErrorView(termsConditionsNewActivity,
                        true);
                }
                break;
            case 1:
                super.onProgressChanged(webView, newProgress);
                break;
            default:
                WeatherWebViewActivity weatherWebViewActivity =
                        (WeatherWebViewActivity)this.activity;
                if (WeatherWebViewActivity.getProgressBar(weatherWebViewActivity) != null) {
                    WeatherWebViewActivity.getProgressBar(weatherWebViewActivity)
                        .setVisibility(newProgress < 100 ? 0 : 4);
                    WeatherWebViewActivity.getProgressBar(weatherWebViewActivity)
                        .setProgress(newProgress);
                }
                if (!BuildersKt.isNetworkOnline(
                        weatherWebViewActivity.getApplicationContext())) {
                    WeatherWebViewActivity.getWebView(weatherWebViewActivity)
                        .setVisibility(8);
                    // The title is cleared only when the activity has a title view.
                    if (WeatherWebViewActivity.getTitleText(weatherWebViewActivity)
                            != null) {
                        WeatherWebViewActivity
                            .getTitleText(weatherWebViewActivity)
                            .setText("");
                    }
                    WeatherWebViewActivity.showErrorState(weatherWebViewActivity,
                        true, Integer.MAX_VALUE);
                }
                break;
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        switch (this.mode) {
            case 0:
                if (title != null) {
                    view.getUrl().contains(title);
                }
                break;
            case 1:
                super.onReceivedTitle(view, title);
                break;
            default:
                // A title contained in the page URL is skipped, so only titles distinct from the
                // URL reach the header.
                if (title != null && !view.getUrl().contains(title)) {
                    WeatherWebViewActivity weatherWebViewActivity =
                            (WeatherWebViewActivity)this.activity;
                    // Without a title view, the activity's own window title is set instead.
                    if (WeatherWebViewActivity.getTitleText(weatherWebViewActivity)
                            == null) {
                        weatherWebViewActivity.setTitle(title);
                    } else {
                        WeatherWebViewActivity.getTitleText(weatherWebViewActivity)
                            .setText(title);
                    }
                }
                break;
        }
    }
}
