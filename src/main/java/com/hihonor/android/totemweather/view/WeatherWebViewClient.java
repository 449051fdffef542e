/*
 * Connects WebView page-load events to the state and views of a WeatherWebView. onPageStarted
 * resets the per-load flags. The error callbacks hide the progress bar and either show the error
 * layout or report a vendor failure. onPageFinished reads the load-failed and hasLoadError flags
 * those callbacks set, makes the page visible and adjusts the layout by display type. The local
 * pageLoaded flag lets offline errors that arrive after a finished page be ignored.
 * shouldOverrideUrlLoading either hands navigation to an expand listener or lets it load in place.
 */
package com.hihonor.android.totemweather.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.secondpage.viewholder.WebViewViewStyle1Holder;

final class WeatherWebViewClient extends WebViewClient {
    final WeatherWebView webView;
    /**
     * True between onPageFinished and the next onPageStarted. While it is set, offline errors are
     * ignored, so a page already on screen is not replaced by the error layout.
     */
    private boolean pageLoaded = false;

    WeatherWebViewClient(WeatherWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Re-enables network images for the loaded page.
        WeatherWebView.getWebView(webView).getSettings().setBlockNetworkImage(false);
        // The web view is shown only when no error layout is visible and no main-frame failure was
        // recorded for this load. This check must come before the load-failed flag is cleared
        // below.
        if (WeatherWebView.getErrorLayout(webView).getVisibility() == View.GONE
                && !WeatherWebView.isLoadFailed(webView)) {
            WeatherWebView.getWebView(webView).setVisibility(View.VISIBLE);
        }
        // hasLoadError is set by a vendor failure report in onReceivedError; while it stays set,
        // the error layout keeps its current visibility.
        if (!webView.hasLoadError) {
            WeatherWebView.getErrorLayout(webView).setVisibility(View.GONE);
        }
        // Cleared only after the visibility check above has used it.
        WeatherWebView.setLoadFailed(webView, false);
        pageLoaded = true;
        if (WeatherWebView.getCardInfo(webView) != null) {
            WeatherWebView.getCardInfo(webView).onFailure();
        }
        // Display types 0 and 3 only hide the progress bar, and type 1 also adjusts the layout.
        // Type 2 does not hide the progress bar here.
        if (WeatherWebView.getDisplayType(webView) == 0) {
            WeatherWebView.hideProgressBar(webView);
        } else if (WeatherWebView.getDisplayType(webView) == 1) {
            WeatherWebView.hideProgressBar(webView);
            // The show-full layout is hidden for a static typhoon map and on a load error, and
            // shown otherwise.
            if (WeatherWebView.isHfMapUrlStatic(webView, url) && !TextUtils.isEmpty(WeatherWebView.getWebType(webView))
                    && TextUtils.equals(WeatherWebView.getWebType(webView), "typhoon")) {
                WeatherWebView.getShowFullLayout(webView).setVisibility(View.GONE);
            } else {
                WeatherWebView.getShowFullLayout(webView).setVisibility(webView.hasLoadError ? View.GONE : View.VISIBLE);
            }

            int contentHeight = WeatherWebView.getWebView(webView).getContentHeight();
            // A static typhoon map is resized to fit its rendered content
            if (WeatherWebView.isHfMapUrlStatic(webView, url) && !TextUtils.isEmpty(WeatherWebView.getWebType(webView))
                    && TextUtils.equals(WeatherWebView.getWebType(webView), "typhoon")
                    && WeatherWebView.isFullScreenMode(webView) && contentHeight > 0 && !webView.hasLoadError) {
                float scale = WeatherWebView.getWebView(webView).getScale();
                // The show-more layout's height is saved as extra height before that layout is
                // hidden.
                WeatherWebView.setExtraHeight(webView, WeatherWebView.getShowMoreLayout(webView).getHeight());
                WeatherWebView.getShowMoreLayout(webView).setVisibility(View.GONE);
                // Content height is in CSS pixels, so it is multiplied by the page scale. For
                // example, 400 at scale 2.75 gives 1100, which is then capped at the maximum item
                // height, for example 1000.
                int itemHeight = (int) (WeatherWebView.getWebView(webView).getContentHeight() * scale);
                if (itemHeight > WeatherWebView.getMaxItemHeight(webView)) {
                    itemHeight = WeatherWebView.getMaxItemHeight(webView);
                }
                WeatherWebView.getWebView(webView).getWidth();
                // The card and the web view receive the same height, so the page fills the resized
                // card.
                if (WeatherWebView.getWebView(webView) != null && WeatherWebView.getCardView(webView) != null) {
                    {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                                WeatherWebView.getCardView(webView).getLayoutParams();
                        if (params != null) {
                            params.height = itemHeight;
                            WeatherWebView.getCardView(webView).setLayoutParams(params);
                        }
                    }
                    {
                        // This cast requires the web view's current params to be
                        // RelativeLayout.LayoutParams.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                                WeatherWebView.getWebView(webView).getLayoutParams();
                        if (params != null) {
                            params.height = itemHeight;
                            WeatherWebView.getWebView(webView).setLayoutParams(params);
                        }

                    }
                }
            }
        } else if (WeatherWebView.getDisplayType(webView) == 2) {
            if (!webView.hasLoadError) {
                // Only when the load had no error, type 2 resets the dynamic-height flag and runs
                // a DeferredAction 500 ms later on the calling thread's looper.
                WeatherWebView.setDynamicHeightApplied(webView, false);
                new Handler().postDelayed(new DeferredAction(this, 3), 500L);
            }
        } else if (WeatherWebView.getDisplayType(webView) == 3) {
            WeatherWebView.hideProgressBar(webView);
        }
        // Any load error hides the show-full layout for every display type, overriding the
        // per-type choice above.
        if (webView.hasLoadError) {
            WeatherWebView.getShowFullLayout(webView).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger2.info("WeatherWebView", "onPageStarted:" + url);
        // Marks that a reload is needed; shouldOverrideUrlLoading checks this to decide whether a
        // redirect replaces the current URL.
        WeatherWebView.markNeedsReload(webView);
        // Resets all per-load failure state, so an error from the previous page does not hide the
        // new one.
        WeatherWebView.setLoadFailed(webView, false);
        pageLoaded = false;
        webView.hasLoadError = false;
        if (WeatherWebView.getCardInfo(webView) != null) {
            WeatherWebView.getCardInfo(webView).onCancel();
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request,
                                      WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Integer.MAX_VALUE stays as the code unless the device is online and the failing request
        // is for the main frame.
        int errorCode = Integer.MAX_VALUE;
        String description = "";
        WeatherWebView.hideProgressBar(webView);
        if (error != null) {
            if (!BuildersKt.isNetworkOnline(WeatherWebView.getActivity(webView).getApplicationContext())
                    || request == null || !request.isForMainFrame()) {
            } else {
                errorCode = error.getErrorCode();
            }

            // The description is taken from any error, including sub-resource errors.
            description = error.getDescription().toString();
            Logger2.error("WeatherWebView",
                    "loadUrlError____onReceivedError:error " + error.getErrorCode()
                            + ", description " + error.getDescription() + " , url:"
                            + WeatherWebView.getWebView(webView).getUrl());
        }
        // When offline, errors are ignored once the page has finished. Before that, the web view
        // is hidden and the error layout is shown with the offline flag and the MAX_VALUE code.
        if (!BuildersKt.isNetworkOnline(WeatherWebView.getActivity(webView).getApplicationContext())) {
            Logger2.info("WeatherWebView",
                    "onReceivedError-netWorkOffLine, isWebLoadPageFinished: " + pageLoaded);
            if (pageLoaded) {
                return;
            }
            WeatherWebView.getWebView(webView).setVisibility(View.GONE);
            WeatherWebView.showLoadError(webView, true, Integer.MAX_VALUE, description);
            return;
        }
        // With a data listener and a source tag, any error, main-frame or not, sets hasLoadError.
        // It is reported as a vendor failure with the code as text, for example "2147483647" for a
        // sub-resource.
        if (WeatherWebView.getDataListener(webView) != null && !TextUtils.isEmpty(WeatherWebView.getSourceTag(webView))) {
            webView.hasLoadError = true;
            WebViewViewStyle1Holder.onVendorLoadFailed(
                    (WebViewViewStyle1Holder) WeatherWebView.getDataListener(webView).this$0,
                    (WeatherWebView) WeatherWebView.getDataListener(webView).val$context,
                    (CityInfo) WeatherWebView.getDataListener(webView).val$adSlotParam,
                    WeatherWebView.getDataListener(webView).val$width, WeatherWebView.getCurrentUrl(webView),
                    WeatherWebView.getSourceTag(webView), String.valueOf(errorCode), description);
        } else if (request != null && request.isForMainFrame()) {
            WeatherWebView.setLoadFailed(webView, true);
            WeatherWebView.getWebView(webView).setVisibility(View.GONE);
            if (error != null) {
                WeatherWebView.showLoadError(webView, false, error.getErrorCode(), description);
            }
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request,
                                          WebResourceResponse errorResponse) {
        // There is no super call here, and the progress bar is hidden for every HTTP error
        // response.
        WeatherWebView.hideProgressBar(webView);
        if (errorResponse != null) {
            Logger2.info("WeatherWebView", "加载失败-----onReceivedHttpError: " + errorResponse
                    .getStatusCode() + " , url:" + WeatherWebView.getCurrentUrl(webView));
        }
        // Offline handling matches onReceivedError, except that the web view's visibility is left
        // unchanged.
        if (!BuildersKt.isNetworkOnline(WeatherWebView.getActivity(webView).getApplicationContext())) {
            Logger2.info("WeatherWebView", "加载失败-----onReceivedHttpError-netWorkOffLine,"
                    + " isWebLoadPageFinished: " + pageLoaded);
            if (pageLoaded) {
                return;
            }
            WeatherWebView.showLoadError(webView, true, Integer.MAX_VALUE, "网络连接异常");
            return;
        }

        // Only server errors on the main frame are shown as a load failure
        if (request != null && request.isForMainFrame()
                && (errorResponse != null && errorResponse.getStatusCode() >= 500)) {
            // Example: a 503 on the main frame shows the error layout with the status code and
            // reason phrase. A 404, or any status on a sub-resource, is only logged.
            WeatherWebView.setLoadFailed(webView, true);
            WeatherWebView.getWebView(webView).setVisibility(View.GONE);
            WeatherWebView.showLoadError(webView, false, errorResponse.getStatusCode(),
                    errorResponse.getReasonPhrase());
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error ends this load: the web view is made invisible, keeping its space, and
        // the error layout is shown.
        WeatherWebView.hideProgressBar(webView);
        int errorCode = Integer.MAX_VALUE;
        if (error != null) {
            Logger2.info("WeatherWebView", "加载失败-----onReceivedSslError " + error);
            // Uses the primary SSL error code; without an error object, the MAX_VALUE code is
            // passed.
            errorCode = error.getPrimaryError();
        }
        WeatherWebView.getWebView(webView).setVisibility(View.INVISIBLE);
        WeatherWebView.showLoadError(webView, true, errorCode, "ssl证书可能存在问题");
        if (handler != null) {
            // Cancelling the handler makes the WebView abort the request instead of proceeding.
            handler.cancel();
        }


    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // request is dereferenced directly, so it must not be null.
        Logger2.info("WeatherWebView", "url:" + request.getUrl().toString());
        String url = request.getUrl().toString();
        // Without an expand listener, a pending reload records the new URL and returns false, so
        // the WebView loads it itself. Otherwise the default decision applies.
        if (WeatherWebView.getExpandListener(webView) == null) {
            if (WeatherWebView.needsReload(webView)) {
                Logger2.info("WeatherWebView", "url need redirect");
                this.webView.setCurrentUrl(url);
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        } else {
            // With an expand listener, a non-empty URL is handed to it, and returning true stops
            // the WebView from navigating. An empty URL is logged and falls through to false.
            if (!TextUtils.isEmpty(url)) {
                WeatherWebView.getExpandListener(webView).onResult(url);
                return true;
            } else {
                Logger2.error("WeatherWebView", "url is empty");
            }
        }
        return false;
    }

}
