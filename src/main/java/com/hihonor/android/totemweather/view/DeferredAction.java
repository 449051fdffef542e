/*
 * Runs one of several deferred UI steps, chosen by the type code given at construction, against a
 * target whose class depends on that code. Code 0 handles an AdConstrainLayout long press, 1
 * refreshes card bounds, 2 scrolls a list to the top, and 3 updates a web view's height. Codes 5
 * then 4 attach a web view and then load its URL, and any other code sets an AspectRatioRunnable
 * card's background. The target must match the code, or the cast in run() throws
 * ClassCastException.
 */
package com.hihonor.android.totemweather.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Logger2;

final class DeferredAction implements Runnable {
    final Object target;

    public DeferredAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final int type;

    @Override
    public final void run() {
        int type = this.type;
        Object obj = target;
        switch (type) {
            case 0:
                AdConstrainLayout adsConstrainLayout = (AdConstrainLayout) obj;
                int flag = AdConstrainLayout.STABILITY;

                adsConstrainLayout.getClass();
                // The long-press flag makes this fire at most once: a later run while the flag is
                // still set does nothing. Accessibility event type 2 is the view-long-clicked
                // event.
                if (!AdConstrainLayout.isLongPressed(adsConstrainLayout)) {
                    AdConstrainLayout.markLongPressed(adsConstrainLayout);
                    if (AdConstrainLayout.getLongClickListener(adsConstrainLayout) != null) {
                        adsConstrainLayout.sendAccessibilityEvent(2);
                        AdConstrainLayout.getLongClickListener(adsConstrainLayout).onLongClick(adsConstrainLayout);
                    }
                }
                return;
            case 1:
                AdSuggestBlurConstraintCardLayout.refreshCardBounds((AdSuggestBlurConstraintCardLayout) obj);
                return;
            // The second argument of smoothScrollToPosition is a bound position, so passing 0 for
            // both scrolls to the first item.
            case 2:
                ((AbsListView) ((ClickStatusReceiver) obj).listView).smoothScrollToPosition(0, 0);
                Logger2.info("AntiInadvertentlyListView", "smoothScrollToPosition");
                return;
            case 3:
                WeatherWebViewClient weatherWebViewClient = (WeatherWebViewClient) obj;
                WeatherWebView weatherWebView = weatherWebViewClient.webView;
                // Saves the show-more bar's height as extra height before the bar is hidden.
                WeatherWebView.setExtraHeight(weatherWebView, WeatherWebView.getShowMoreLayout(weatherWebView).getHeight());
                WeatherWebView.getShowMoreLayout(weatherWebView).setVisibility(View.GONE);
                // A measure spec of 0 is unspecified, so the measured height is the web view's
                // full content height.
                WeatherWebView.getWebView(weatherWebView).measure(0, 0);
                WeatherWebView.setContentHeight(weatherWebView, WeatherWebView.getWebView(weatherWebView).getMeasuredHeight());
                WeatherWebView.setDynamicHeight(weatherWebView, true);
                WeatherWebView.applyDynamicHeight(weatherWebView);
                WeatherWebView.hideProgressBar(weatherWebView);
                return;
            case 4:
                // posted by case 5, so the target is the action that wraps the runnable
                DeferredAction outerAction = (DeferredAction) obj;
                PaddedWidthRunnable paddedWidthRunnable = (PaddedWidthRunnable) outerAction.target;
                WeatherWebView weatherWebView2 = paddedWidthRunnable.webView;
                // Loads the URL for the stored city with the web view's card info, then records
                // the runnable's timestamp as the last refresh time.
                weatherWebView2.resolveUrl(paddedWidthRunnable.url, paddedWidthRunnable.cityInfo,
                        WeatherWebView.getCardInfo(weatherWebView2));
                WeatherWebView.setLastRefreshTime(((PaddedWidthRunnable) outerAction.target).webView,
                        ((PaddedWidthRunnable) outerAction.target).timestamp);
                return;
            case 5:
                PaddedWidthRunnable webViewRunnable = (PaddedWidthRunnable) obj;
                WeatherWebView.getWebView(webViewRunnable.webView).setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The web view is attached to its holder first, and the URL load is posted as a
                // type-4 action wrapping this one. Loading therefore runs on a later turn of the
                // holder's queue, once the view is in place.
                WeatherWebView.getWebHolder(webViewRunnable.webView).addView(WeatherWebView.getWebView(webViewRunnable.webView));
                WeatherWebView.getWebHolder(webViewRunnable.webView).post(new DeferredAction(this, 4));
                return;
            default:
                // Any code outside 0 to 5, negative codes included, lands here and expects an
                // AspectRatioRunnable.
                AspectRatioRunnable aspectRatioRunnable = (AspectRatioRunnable) obj;
                WeatherWebView.getCardView(aspectRatioRunnable.webView).setCardBackgroundColor(
                        ContextCompat.getColor(WeatherWebView.getAppContext(aspectRatioRunnable.webView), R.color.transparent_color));
        }
    }
}
