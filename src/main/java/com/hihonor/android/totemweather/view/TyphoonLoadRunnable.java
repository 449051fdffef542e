/*
 * Sizes the web-view card for map-style content and loads a page into it. The height normally
 * fills what is left of the maximum item height after subtracting the top/bottom margin and a
 * standard vertical spacing. In full-screen mode the height instead follows the width through the
 * WeatherWebView's scale. The same size goes to the error layout, the card and the web view, and
 * the card background depends on whether a static typhoon map is shown. The URL is then resolved
 * and the refresh time recorded. Because it reads the card's laid-out width, it must run after
 * layout.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;

final class TyphoonLoadRunnable implements Runnable {
    final WeatherWebView webView;
    /**
     * Error layout params, resized in place to match the card.
     */
    final ConstraintLayout.LayoutParams params;
    final String url;
    final CityInfo cityInfo;
    final Long timestamp;

    TyphoonLoadRunnable(WeatherWebView webView, ConstraintLayout.LayoutParams params, String url,
                        CityInfo cityInfo, Long timestamp) {
        this.webView = webView;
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
        if (WeatherWebView.getWebViewHolder(this.webView).getChildCount() > 0) {
            WeatherWebView.getWebViewHolder(this.webView).removeAllViews();
        }
        measuredWidth = WeatherWebView.getCardView(this.webView).getWidth();
        Logger2.info("WeatherWebView", "mItemMaxHeight:" + WeatherWebView.getMaxItemHeight(this.webView)
                + "-----topBottomMargin:" + this.webView.topBottomMargin);
        // Example: a max item height of 1200, a margin of 48 and a spacing of 24 give 1128. The
        // result can be zero or negative when the maximum is small.
        itemHeight = WeatherWebView.getMaxItemHeight(this.webView) - this.webView.topBottomMargin
                - (int) AppUtils.getDimension(R.dimen.magic_dimens_element_vertical_middle);
        if (WeatherWebView.isFullScreenMode(this.webView)) {
            // Replaces the fixed height: a width of 1080 with a scale of 1.5 gives 720.
            itemHeight = (int) (measuredWidth / WeatherWebView.getScale(this.webView));
        }
        // Keep the card from being exactly square
        if (itemHeight > 0 && measuredWidth == itemHeight) {
            // Only a positive height is adjusted, so a 0x0 card, as before layout, is not pushed
            // to -1; a 984x984 card becomes 984x983.
            itemHeight--;
        }
        this.params.height = itemHeight;
        this.params.width = measuredWidth;
        WeatherWebView.getErrorLayout(this.webView).setLayoutParams(this.params);
        params = (ConstraintLayout.LayoutParams) WeatherWebView.getCardView(this.webView).getLayoutParams();
        params.height = itemHeight;
        params.width = measuredWidth;
        WeatherWebView.getCardView(this.webView).setLayoutParams(params);
        Logger2.info("WeatherWebView", "cardView_widht:" + WeatherWebView.getCardView(this.webView).getWidth()
                + "----cardView_height:" + WeatherWebView.getCardView(this.webView).getHeight());
        // The web view itself is always transparent, so the card background chosen below is what
        // shows behind the page.
        WeatherWebView.getWebView(this.webView).setBackgroundColor(
                ContextCompat.getColor(WeatherWebView.getAppContext(this.webView), R.color.transparent_color));
        // A static typhoon map gets a transparent card. Every other case, including an empty URL
        // or another web type, uses the white card background.
        if (TextUtils.equals(WeatherWebView.getWebType(this.webView), "typhoon")
                && !TextUtils.isEmpty(this.url)
                && WeatherWebView.isHfMapUrlStatic(this.webView, this.url)) {
            WeatherWebView.getCardView(this.webView).setCardBackgroundColor(
                    ContextCompat.getColor(WeatherWebView.getAppContext(this.webView), R.color.transparent_color));
        } else {
            WeatherWebView.getCardView(this.webView).setCardBackgroundColor(
                    ContextCompat.getColor(WeatherWebView.getAppContext(this.webView), R.color.bg_card_custom_white));
        }

        WeatherWebView.getWebView(this.webView)
                .setLayoutParams(new ViewGroup.LayoutParams(measuredWidth, itemHeight));
        // The holder was emptied at the start, so the web view is added here without an existing
        // parent.
        WeatherWebView.getWebViewHolder(this.webView).addView(WeatherWebView.getWebView(this.webView));
        // Loading starts only after the sizes and backgrounds are in place.
        this.webView.resolveUrl(this.url, this.cityInfo, WeatherWebView.getCardInfo(this.webView));
        WeatherWebView.setLastRefreshTime(this.webView, this.timestamp);
    }
}
