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
 * One client serves three hosts, chosen by pageType. Type 0 must run in
 * TermsConditionsNewActivity, type 1 in WeatherInfoFullWebViewActivity, and any other value in
 * WeatherWebViewActivity. A host of the wrong type makes the casts throw ClassCastException.
 */
final class PageWebViewClient extends WebViewClient {
    public final int pageType;
    final Activity hostActivity;
    /**
     * True once the current load has finished. When the device is offline, the error page is shown
     * only while this is still false.
     */
    private boolean pageFinished = false;

    PageWebViewClient(Activity activity, int page) {
        super();
        this.pageType = page;
        this.hostActivity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (this.pageType) {
            case 2: {
                Logger2.info("WeatherWebViewActivity", "shouldOverrideUrlLoading");
                WeatherWebViewActivity activity = (WeatherWebViewActivity) this.hostActivity;
                if (WeatherWebViewActivity.needRedirect(activity)) {
                    Logger2.info("WeatherWebViewActivity", "url need redirect");
                    activity.setUrl(url);
                    // Returning false lets the WebView follow the redirect itself after the host
                    // has recorded the new URL.
                    return false;
                } else {
                    Logger2.info("WeatherWebViewActivity", "load url in browser");
                    activity.getApplicationContext();
                    FeatureSwitch.prepare();
                    activity.setUrl(url);
                    WeatherWebViewActivity.getWebView(activity).loadUrl(url);
                    // The URL is loaded explicitly, so true is returned to stop the WebView from
                    // loading it a second time.
                    return true;
                }
            }

        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean handled = false;
        switch (this.pageType) {
            case 0: {
                String url = request.getUrl().toString();
                handled = true;
                // Empty URLs and non-http(s) schemes return false, leaving them to the WebView's
                // default handling.
                if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                    String summaryPath = view.getContext().getString(R.string.AMS_SUMMARY_PATH);
                    String path = view.getContext().getString(R.string.AMS_PATH);
                    // Only URLs containing one of the two AMS paths stay inside this WebView.
                    // Every other http(s) link is handed to an external viewer.
                    if (!url.contains(summaryPath) && !url.contains(path)) {
                        // open other links outside the app
                        Context context = (TermsConditionsNewActivity) this.hostActivity;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // NEW_TASK is set so the external app opens in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // The method still returns true when no app can open the link, so the
                            // link is dropped rather than loaded here.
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
            case 1: {
                Logger2.info("WeatherInfoFullWebViewActivity", "url:" + request.getUrl().toString());
                String url = request.getUrl().toString();
                WeatherInfoFullWebViewActivity activity = (WeatherInfoFullWebViewActivity) hostActivity;
                if (WeatherInfoFullWebViewActivity.shouldInterceptJump(activity)) {
                    // An intercepted jump is consumed: the method returns true and nothing is
                    // loaded.
                    WeatherInfoFullWebViewActivity.handleInterceptedJump(activity);
                } else {
                    if (WeatherInfoFullWebViewActivity.needRedirect(activity)) {
                        Logger2.info("WeatherInfoFullWebViewActivity", "url need redirect");
                        activity.setUrl(url);
                        // Returning false here lets the WebView follow the redirect in place.
                        return false;
                    }

                    if (TextUtils.isEmpty(url)) {
                        Logger2.warn("WeatherInfoFullWebViewActivity", "url is empty");
                        return false;
                    }

                    try {
                        WeatherInfoFullWebViewActivity host = (WeatherInfoFullWebViewActivity) hostActivity;
                        // Each other link opens in a new instance of this activity, with the URL
                        // passed as the "mobileLink" extra and the top bar shown.
                        Intent intent = new Intent(host, WeatherInfoFullWebViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("showTopFitBar", true);
                        intent.putExtra("mobileLink", url);
                        host.startActivity(intent);
                    } catch (Exception e) {
                        Logger2.warn("WeatherInfoFullWebViewActivity", new StringBuilder("jump error:").append(e).toString());
                        // The navigation is consumed even when starting the activity fails, so
                        // this WebView does not load the link.
                        return true;
                    }
                }
                return true;
            }
            default: {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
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
                TermsConditionsNewActivity.getWebView(acvtivity).getSettings().setBlockNetworkImage(false);
                // The WebView is shown only when there is neither an error layout nor a load
                // error. This check must stay ahead of the error flag being cleared further down.
                if (TermsConditionsNewActivity.getErrorLayout(acvtivity).getVisibility() == View.GONE && !TermsConditionsNewActivity.hasError(acvtivity)) {
                    TermsConditionsNewActivity.getWebView(acvtivity).setVisibility(View.VISIBLE);
                }
                TermsConditionsNewActivity.hideProgressBar(acvtivity, TermsConditionsNewActivity.getProgressBar(acvtivity));
                pageFinished = true;
                boolean canGoBack = view.canGoBack();

                // The load error is kept only when it is set and there is history to go back to.
                // In every other case it is cleared.
                if (!canGoBack || !TermsConditionsNewActivity.hasError(acvtivity)) {
                    TermsConditionsNewActivity.setHasError(acvtivity, false);
                }
                break;
            }
            case 1: {
                Logger2.info("WeatherInfoFullWebViewActivity", "onPageFinished");
                WeatherInfoFullWebViewActivity activity = (WeatherInfoFullWebViewActivity) hostActivity;
                // The load timer is stopped first here and on every error path of this page type.
                WeatherInfoFullWebViewActivity.stopLoadTimer(activity);
                WeatherInfoFullWebViewActivity.getWebView(activity).getSettings().setBlockNetworkImage(false);
                if (WeatherInfoFullWebViewActivity.getErrorLayout(activity).getVisibility() == View.GONE && !WeatherInfoFullWebViewActivity.isLoadError(activity)) {
                    WeatherInfoFullWebViewActivity.getWebView(activity).setVisibility(View.VISIBLE);
                }

                if (WeatherInfoFullWebViewActivity.isShowTopFitBar(activity) && WeatherInfoFullWebViewActivity.getTopBar(activity) != null || WeatherInfoFullWebViewActivity.getTitleText(activity) != null) {
                    WeatherInfoFullWebViewActivity.setLoading(activity, false);
                }

                // The error flag is cleared only after the visibility check, so that check still
                // sees this load's error.
                WeatherInfoFullWebViewActivity.setLoadError(activity, false);
                pageFinished = true;
                break;
            }
            default: {
                Logger2.info("WeatherWebViewActivity", "onPageFinished");
                WeatherWebViewActivity activity2 = (WeatherWebViewActivity) hostActivity;
                WeatherWebViewActivity.getWebView(activity2).getSettings().setBlockNetworkImage(false);
                if (WeatherWebViewActivity.getErrorLayout(activity2).getVisibility() == View.GONE && !WeatherWebViewActivity.isLoadError(activity2)) {
                    WeatherWebViewActivity.getWebView(activity2).setVisibility(View.VISIBLE);
                }

                if (WeatherWebViewActivity.getTitleText(activity2) != null) {
                    if (WeatherWebViewActivity.isLoadError(activity2)) {
                        WeatherWebViewActivity.getTitleText(activity2).setVisibility(View.GONE);
                    } else {
                        WeatherWebViewActivity.getTitleText(activity2).setVisibility(View.VISIBLE);
                    }
                    WeatherWebViewActivity.setLoading(activity2, false);
                }
                WeatherWebViewActivity.applyPageState(activity2, WeatherWebViewActivity.getPageState(activity2));
                // The error flag is cleared last, after the title and the page state have used it.
                WeatherWebViewActivity.setLoadError(activity2, false);
                pageFinished = true;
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
                // Every new load resets the flag, so errors during this load can still replace the
                // page with the error page.
                this.pageFinished = false;
                break;
            }
            case 1: {
                Logger2.info("WeatherInfoFullWebViewActivity", "onPageStarted");
                super.onPageStarted(view, url, favicon);
                WeatherInfoFullWebViewActivity.setLoading((WeatherInfoFullWebViewActivity) this.hostActivity, true);
                this.pageFinished = false;
                break;
            }
            default: {
                Logger2.info("WeatherWebViewActivity", "onPageStarted");
                super.onPageStarted(view, url, favicon);
                WeatherWebViewActivity.setLoading((WeatherWebViewActivity) this.hostActivity, true);
                this.pageFinished = false;
                break;
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (this.pageType) {
            case 0: {
                if (error != null) {
                    Logger2.warn("TermsConditionsNewActivity", new StringBuilder("onReceivedError:error ").append(error.getErrorCode()).append(", description ").append(error.getDescription()).toString());
                }
                TermsConditionsNewActivity activity = (TermsConditionsNewActivity) this.hostActivity;
                Context context = activity.getApplicationContext();
                // For this page type, "online" requires the network to be both connected and
                // validated. The other types only check for a connection.
                if (BuildersKt.isNetworkOnline(context) && BuildersKt.isNetworkValidated(context)) {
                    // Errors on subresources are ignored. Only a main-frame failure hides the
                    // WebView and shows the error page.
                    if (request != null && request.isForMainFrame()) {
                        TermsConditionsNewActivity.setHasError(activity, true);
                        TermsConditionsNewActivity.getWebView(activity).setVisibility(View.GONE);
                        if (error != null) {
                            error.getErrorCode();
                            TermsConditionsNewActivity.showErrorView(activity, false);
                        }
                    }
                } else {
                    Logger2.warn("TermsConditionsNewActivity", "onReceivedError-netWorkOffLine, isWebLoadPageFinished: " + this.pageFinished);
                    // When offline, an already finished page keeps its content. The error page is
                    // shown only for a load that has not finished.
                    if (!this.pageFinished) {
                        TermsConditionsNewActivity.getWebView(activity).setVisibility(View.INVISIBLE);
                        TermsConditionsNewActivity.showErrorView(activity, true);
                    }
                }
            }
            break;
            case 1: {
                WeatherInfoFullWebViewActivity activity2 = (WeatherInfoFullWebViewActivity) this.hostActivity;
                WeatherInfoFullWebViewActivity.stopLoadTimer(activity2);
                // The detail stays empty when the error is null. Integer.MAX_VALUE is passed as
                // the code whenever no real error code is available.
                String errorDetail = "";
                if (error != null) {
                    errorDetail = error.getDescription().toString();
                    Logger2.warn("WeatherInfoFullWebViewActivity", "loadUrlError____onReceivedError:error " + error.getErrorCode()
                            + ", description " + error.getDescription()
                            + " , url:" + WeatherInfoFullWebViewActivity.getWebView(activity2).getUrl());
                }
                if (!BuildersKt.isNetworkOnline(activity2.getApplicationContext())) {
                    LogUtils.appendAndLog(new StringBuilder("onReceivedError-netWorkOffLine, isWebLoadPageFinished: "), this.pageFinished,
                            "WeatherInfoFullWebViewActivity");
                    if (!this.pageFinished) {
                        WeatherInfoFullWebViewActivity.showLoadError(activity2, true, Integer.MAX_VALUE, errorDetail);
                    }
                } else if (request != null && request.isForMainFrame()) {
                    WeatherInfoFullWebViewActivity.setLoadError(activity2, true);
                    // A main-frame error with no error object is reported with the code
                    // Integer.MAX_VALUE.
                    final int errorCode = error != null ? error.getErrorCode() : Integer.MAX_VALUE;
                    WeatherInfoFullWebViewActivity.showLoadError(activity2, false, errorCode, errorDetail);
                }
            }
            break;
            default: {
                if (error != null) {
                    Logger2.warn("WeatherWebViewActivity", "onReceivedError:error " + error.getErrorCode() + ", description " + error.getDescription());
                }
                WeatherWebViewActivity activity3 = (WeatherWebViewActivity) this.hostActivity;
                Context context2 = activity3.getApplicationContext();
                if (BuildersKt.isNetworkOnline(context2)) {
                    if (request != null && request.isForMainFrame()) {
                        WeatherWebViewActivity.setLoadError(activity3, true);
                        WeatherWebViewActivity.getWebView(activity3).setVisibility(View.GONE);
                        if (error != null) {
                            final int errorCode2 = error.getErrorCode();
                            WeatherWebViewActivity.showErrorPage(activity3, false, errorCode2);
                        }
                    }
                } else {
                    Logger2.warn("WeatherWebViewActivity", "onReceivedError-netWorkOffLine, isWebLoadPageFinished: " + this.pageFinished);
                    if (!this.pageFinished) {
                        if (WeatherWebViewActivity.getTitleText(activity3) != null) {
                            WeatherWebViewActivity.getTitleText(activity3).setText("");
                        }
                        WeatherWebViewActivity.showErrorPage(activity3, true, Integer.MAX_VALUE);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        switch (this.pageType) {
            case 0: {
                if (response != null) {
                    Logger2.warn("TermsConditionsNewActivity", "onReceivedHttpError: " + response.getStatusCode() + " , url:"
                            + TermsConditionsNewActivity.getConditionsUrl((TermsConditionsNewActivity) this.hostActivity));
                }
                TermsConditionsNewActivity activity = (TermsConditionsNewActivity) this.hostActivity;
                Context context = activity.getApplicationContext();
                if (BuildersKt.isNetworkOnline(context) && BuildersKt.isNetworkValidated(context)) {
                    if (request != null && request.isForMainFrame()) {
                        // Only a main-frame response of 500 or above counts as a failure. For
                        // example, a 404 leaves the page as it is, while a 503 shows the error
                        // page.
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
                        TermsConditionsNewActivity.showErrorView(activity, true);
                    }
                }
            }
            break;
            case 1: {
                WeatherInfoFullWebViewActivity activity2 = (WeatherInfoFullWebViewActivity) this.hostActivity;
                WeatherInfoFullWebViewActivity.stopLoadTimer(activity2);
                if (response != null) {
                    LogUtils.appendAndLog(new StringBuilder("加载失败-----onReceivedHttpError: ").append(response.getStatusCode())
                            .append(" , url:"), WeatherInfoFullWebViewActivity.getUrl(activity2), "WeatherInfoFullWebViewActivity");
                }
                if (!BuildersKt.isNetworkOnline(activity2.getApplicationContext())) {
                    LogUtils.appendAndLog(new StringBuilder("加载失败-----onReceivedHttpError-netWorkOffLine, isWebLoadPageFinished: "),
                            this.pageFinished, "WeatherInfoFullWebViewActivity");
                    if (!this.pageFinished) {
                        WeatherInfoFullWebViewActivity.showLoadError(activity2, true, Integer.MAX_VALUE, "网络连接异常");
                    }
                } else if (request != null && request.isForMainFrame() && response != null && response.getStatusCode() >= 500) {
                    WeatherInfoFullWebViewActivity.setLoadError(activity2, true);
                    WeatherInfoFullWebViewActivity.showLoadError(activity2, false, response.getStatusCode(), response.getReasonPhrase());
                }
            }
            break;
            default: {
                if (response != null) {
                    Logger2.warn("WeatherWebViewActivity", "onReceivedHttpError: " + response.getStatusCode() + " , url:"
                            + WeatherWebViewActivity.getUrl((WeatherWebViewActivity) this.hostActivity));
                }
                WeatherWebViewActivity activity3 = (WeatherWebViewActivity) this.hostActivity;
                Context context2 = activity3.getApplicationContext();
                if (BuildersKt.isNetworkOnline(context2)) {
                    if (request != null && request.isForMainFrame()) {
                        if (response != null && response.getStatusCode() >= 500) {
                            WeatherWebViewActivity.setLoadError(activity3, true);
                            WeatherWebViewActivity.getWebView(activity3).setVisibility(View.GONE);
                            WeatherWebViewActivity.showErrorPage(activity3, false, response.getStatusCode());
                        }
                    }
                } else {
                    Logger2.warn("WeatherWebViewActivity", "onReceivedHttpError-netWorkOffLine, isWebLoadPageFinished: " + this.pageFinished);
                    if (!this.pageFinished) {
                        if (WeatherWebViewActivity.getTitleText(activity3) != null) {
                            WeatherWebViewActivity.getTitleText(activity3).setText("");
                        }
                        WeatherWebViewActivity.showErrorPage(activity3, true, Integer.MAX_VALUE);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        final int errorCode;
        switch (pageType) {
            case 0: {
                if (error != null) {
                    Logger2.warn("TermsConditionsNewActivity", "onReceivedSslError " + error);
                }
                TermsConditionsNewActivity.handleSslError((TermsConditionsNewActivity) hostActivity);
                if (handler != null) {
                    // Cancelling the handler aborts the load, so these page types never proceed
                    // past an SSL error.
                    handler.cancel();
                }
                break;
            }
            case 1: {
                WeatherInfoFullWebViewActivity activity = (WeatherInfoFullWebViewActivity) hostActivity;
                WeatherInfoFullWebViewActivity.stopLoadTimer(activity);
                if (error != null) {
                    Logger2.info("WeatherInfoFullWebViewActivity", "加载失败-----onReceivedSslError " + error);
                    // Integer.MAX_VALUE stands in for the primary error when no SslError is given.
                    errorCode = error.getPrimaryError();
                } else {
                    errorCode = Integer.MAX_VALUE;
                }
                WeatherInfoFullWebViewActivity.showLoadError(activity, true, errorCode, "ssl证书可能存在问题");
                if (handler != null) {
                    handler.cancel();
                }
                break;
            }
            default: {
                if (error != null) {
                    Logger2.warn("WeatherWebViewActivity", "onReceivedSslError " + error);
                }
                WeatherWebViewActivity activity3 = (WeatherWebViewActivity) hostActivity;
                WeatherWebViewActivity.handleSslError(activity3);
                // An ignorable error with a handler keeps the WebView visible in its loading
                // state. Otherwise the title is cleared and the WebView hidden.
                if (WeatherWebViewActivity.isSslErrorIgnorable(activity3) && handler != null) {
                    WeatherWebViewActivity.getWebView(activity3).setVisibility(View.VISIBLE);
                    WeatherWebViewActivity.setLoading(activity3, true);
                } else {
                    if (WeatherWebViewActivity.getTitleText(activity3) != null) {
                        WeatherWebViewActivity.getTitleText(activity3).setText("");
                    }
                    WeatherWebViewActivity.getWebView(activity3).setVisibility(View.GONE);
                }
                // The handler is neither cancelled nor allowed to proceed here. The load stays
                // pending until the host acts on the stored handler, which may be null.
                WeatherWebViewActivity.setSslErrorHandler(activity3, handler);
                break;
            }
        }
    }
}
