/*
 * Drives the terms-page state from WebView callbacks. Each override acts only when pageType is 0,
 * and then reads and updates the host TermsConditionsNewActivity through its static accessors: web
 * view, container, error layout, progress bar and hasError flag. A load clears pageFinished when
 * it starts and sets it when it ends, and the error callbacks read it to decide whether an offline
 * failure should replace the page. Online main-frame failures, main-frame 5xx responses and SSL
 * errors set hasError, hide the web view and show the error view. onPageFinished shows the web
 * view only if no error remains.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web client of TermsConditionsNewActivity (pageType 0, its only creator). WeatherWebViewActivity
 * and WeatherInfoFullWebViewActivity run their own clients, so other page types do nothing extra.
 * A host of the wrong type makes the casts throw ClassCastException.
 */
final class PageWebViewClient extends WebViewClient {
    public final int pageType;
    final Activity hostActivity;
    /**
     * Set to false in onPageStarted and to true in onPageFinished. While false, an offline error
     * swaps in the error view. While true, the loaded page stays and the error is only logged.
     */
    private boolean pageFinished = false;

    PageWebViewClient(Activity activity, int page) {
        super();
        this.pageType = page;
        this.hostActivity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean handled = false;
        switch (this.pageType) {
            case 0: {
                String url = request.getUrl().toString();
                // Returning true stops the WebView from loading the URL itself, so this branch
                // must either load the URL explicitly or hand it off.
                handled = true;
                // An empty URL, or one without an http or https scheme, falls through with false,
                // which lets the WebView handle it as it normally would.
                if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                    String summaryPath = view.getContext().getString(R.string.AMS_SUMMARY_PATH);
                    String path = view.getContext().getString(R.string.AMS_PATH);
                    // A URL containing either string resource is loaded inside this web view; a
                    // URL containing neither goes to an ACTION_VIEW intent.
                    if (!url.contains(summaryPath) && !url.contains(path)) {
                        // open other links outside the app
                        Context context = (TermsConditionsNewActivity) this.hostActivity;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        // If no activity can take the intent, the failure is only logged and the
                        // URL is still reported as handled, so the web view stays on its current
                        // page.
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Logger2.error("TermsConditionsNewActivity", "jumpToOther ActivityNotFoundException");
                        }
                    } else {
                        view.loadUrl(url);
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (pageType) {
            case 0: {
                Logger2.info("TermsConditionsNewActivity", "onPageFinished");
                TermsConditionsNewActivity acvtivity = (TermsConditionsNewActivity) hostActivity;
                if (TermsConditionsNewActivity.getWebViewContainer(acvtivity).getVisibility() == View.INVISIBLE) {
                    // If the web view container is INVISIBLE when the page finishes, a PageRetryRunnable
                    // is posted 100 ms later.
                    TermsConditionsNewActivity.getWebViewContainer(acvtivity).postDelayed(new PageRetryRunnable(this, 1), 100);
                }
                // Lets the WebView fetch network images now that the page is done.
                TermsConditionsNewActivity.getWebView(acvtivity).getSettings().setBlockNetworkImage(false);
                // The web view is shown only when the error layout is GONE and no error is
                // flagged, so a failure reported during the load keeps it hidden.
                if (TermsConditionsNewActivity.getErrorLayout(acvtivity).getVisibility() == View.GONE && !TermsConditionsNewActivity.hasError(acvtivity)) {
                    TermsConditionsNewActivity.getWebView(acvtivity).setVisibility(View.VISIBLE);
                }
                TermsConditionsNewActivity.hideProgressBar(acvtivity, TermsConditionsNewActivity.getProgressBar(acvtivity));
                // Marks the load as done; the error callbacks check this before replacing the page
                // while offline.
                pageFinished = true;
                boolean canGoBack = view.canGoBack();

                // Clears hasError unless the view has back history and an error is set. For
                // example, canGoBack true with hasError true keeps the flag; every other
                // combination leaves it false.
                if (!canGoBack || !TermsConditionsNewActivity.hasError(acvtivity)) {
                    TermsConditionsNewActivity.setHasError(acvtivity, false);
                }
                break;
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (this.pageType) {
            case 0: {
                Logger2.info("TermsConditionsNewActivity", "onPageStarted");
                super.onPageStarted(view, url, favicon);
                // Reset here so that errors during this new load count as happening before the
                // page finished.
                this.pageFinished = false;
                break;
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (this.pageType) {
            case 0: {
                // error may be null; it is logged and used only when present.
                if (error != null) {
                    Logger2.warn("TermsConditionsNewActivity", new StringBuilder("onReceivedError:error ").append(error.getErrorCode()).append(", description ").append(error.getDescription()).toString());
                }
                TermsConditionsNewActivity activity = (TermsConditionsNewActivity) this.hostActivity;
                Context context = activity.getApplicationContext();
                // "Online" requires the network to be both connected and validated.
                if (BuildersKt.isNetworkOnline(context) && BuildersKt.isNetworkValidated(context)) {
                    // While online, only a main-frame failure switches to the error view, so a
                    // failed image or script on the page is ignored.
                    if (request != null && request.isForMainFrame()) {
                        TermsConditionsNewActivity.setHasError(activity, true);
                        TermsConditionsNewActivity.getWebView(activity).setVisibility(View.GONE);
                        // hasError and the hidden web view apply either way, but the error view
                        // appears only when an error object is present.
                        if (error != null) {
                            error.getErrorCode();
                            TermsConditionsNewActivity.showErrorView(activity, false);
                        }
                    }
                } else {
                    Logger2.warn("TermsConditionsNewActivity", "onReceivedError-netWorkOffLine, isWebLoadPageFinished: " + this.pageFinished);
                    // Offline after the page has finished: the loaded content stays and the
                    // failure is only logged.
                    if (!this.pageFinished) {
                        // INVISIBLE rather than GONE keeps the web view's layout space while the
                        // error view is shown with true.
                        TermsConditionsNewActivity.getWebView(activity).setVisibility(View.INVISIBLE);
                        TermsConditionsNewActivity.showErrorView(activity, true);
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        switch (this.pageType) {
            case 0: {
                if (response != null) {
                    // The log shows the activity's conditions URL, not the URL of the failing
                    // request.
                    Logger2.warn("TermsConditionsNewActivity", "onReceivedHttpError: " + response.getStatusCode() + " , url:"
                            + TermsConditionsNewActivity.getConditionsUrl((TermsConditionsNewActivity) this.hostActivity));
                }
                TermsConditionsNewActivity activity = (TermsConditionsNewActivity) this.hostActivity;
                Context context = activity.getApplicationContext();
                if (BuildersKt.isNetworkOnline(context) && BuildersKt.isNetworkValidated(context)) {
                    if (request != null && request.isForMainFrame()) {
                        // Only 5xx statuses count. A 503 on the main frame shows the error view,
                        // while a 404 is just logged.
                        if (response != null && response.getStatusCode() >= 500) {
                            TermsConditionsNewActivity.setHasError(activity, true);
                            TermsConditionsNewActivity.getWebView(activity).setVisibility(View.GONE);
                            response.getStatusCode();
                            TermsConditionsNewActivity.showErrorView(activity, false);
                        }
                    }
                } else {
                    Logger2.warn("TermsConditionsNewActivity", "onReceivedHttpError-netWorkOffLine, isWebLoadPageFinished: " + this.pageFinished);
                    if (!this.pageFinished) {
                        // Unlike onReceivedError, this offline path shows the error view without
                        // hiding the web view.
                        TermsConditionsNewActivity.showErrorView(activity, true);
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (pageType) {
            case 0: {
                if (error != null) {
                    Logger2.warn("TermsConditionsNewActivity", "onReceivedSslError " + error);
                }
                // The page cannot load: the same error view as a failed main frame.
                TermsConditionsNewActivity activity = (TermsConditionsNewActivity) hostActivity;
                // There is no network or main-frame check here, so any SSL error the WebView
                // reports switches to the error view.
                TermsConditionsNewActivity.setHasError(activity, true);
                TermsConditionsNewActivity.getWebView(activity).setVisibility(View.GONE);
                TermsConditionsNewActivity.showErrorView(activity, false);
                if (handler != null) {
                    // Cancelling the handler aborts the load, so this page never proceeds past an
                    // SSL error.
                    handler.cancel();
                }
                break;
            }
        }
    }
}
