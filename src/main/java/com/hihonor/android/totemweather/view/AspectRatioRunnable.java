/*
 * Sizes the web-view card from a width-to-height ratio and then loads a page into it. run() reads
 * the card view's current width and sets the height to that width divided by ratio. It applies
 * that size to the error layout, the card view and the web view, and reattaches the web view to
 * its holder. It then queues a follow-up DeferredAction, resolves the URL and records the refresh
 * timestamp on the owning WeatherWebView. Because the size comes from the card's laid-out width,
 * this must run after layout has happened.
 */
package com.hihonor.android.totemweather.view;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherCallback4;
import com.hihonor.android.totemweather.entity.CityInfo;

final class AspectRatioRunnable implements Runnable {
    final WeatherWebView webView;
    final float ratio;
    /**
     * Layout params of the error layout; they are changed in place and reapplied so the error
     * layout takes the same size as the card.
     */
    final ConstraintLayout.LayoutParams params;
    final String url;
    final CityInfo cityInfo;
    final Long timestamp;

    AspectRatioRunnable(WeatherWebView webView, float ratio, ConstraintLayout.LayoutParams params,
                        String url, CityInfo cityInfo,
                        Long timestamp) {
        this.webView = webView;
        this.ratio = ratio;
        this.params = params;
        this.url = url;
        this.cityInfo = cityInfo;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        int measuredWidth;
        int itemHeight;
        ConstraintLayout.LayoutParams params;
        // Emptying the holder detaches the web view before it is re-added, because adding a view
        // that still has a parent throws IllegalStateException.
        if (WeatherWebView.getWebViewHolder(this.webView).getChildCount() > 0) {
            WeatherWebView.getWebViewHolder(this.webView).removeAllViews();
        }
        measuredWidth = WeatherWebView.getCardView(this.webView).getWidth();
        Logger2.info("WeatherWebView", "mItemMaxHeight:" + WeatherWebView.getMaxItemHeight(this.webView)
                + "-----topBottomMargin:" + this.webView.topBottomMargin);
        // Float division, then truncation: a width of 1080 with a ratio of 1.5 gives 720. A width
        // of 0, as before layout, gives a height of 0.
        itemHeight = (int) (measuredWidth / ratio);
        this.params.height = itemHeight;
        this.params.width = measuredWidth;
        WeatherWebView.getErrorLayout(this.webView).setLayoutParams(this.params);
        params = (ConstraintLayout.LayoutParams) WeatherWebView.getCardView(this.webView).getLayoutParams();
        params.height = itemHeight;
        params.width = measuredWidth;
        WeatherWebView.getCardView(this.webView).setLayoutParams(params);
        Logger2.info("WeatherWebView", "cardView_widht:" + WeatherWebView.getCardView(this.webView).getWidth()
                + "----cardView_height:" + WeatherWebView.getCardView(this.webView).getHeight());
        WeatherWebView.getWebView(this.webView)
                .setLayoutParams(new ViewGroup.LayoutParams(measuredWidth, itemHeight));
        WeatherWebView.getWebViewHolder(this.webView)
                .addView(WeatherWebView.getWebView(this.webView));
        // The action is posted to the holder's queue, so DeferredAction runs after this method
        // returns rather than inline.
        WeatherWebView.getWebViewHolder(this.webView).post(new DeferredAction(this, 6));
        CityInfo cityInfo = this.cityInfo;
        WeatherCallback4 cardInfo = WeatherWebView.getCardInfo(this.webView);
        // Loading starts only after every size has been set and the web view is attached again.
        this.webView.resolveUrl(this.url, cityInfo, cardInfo);
        WeatherWebView.setLastRefreshTime(this.webView, this.timestamp);
    }
}
