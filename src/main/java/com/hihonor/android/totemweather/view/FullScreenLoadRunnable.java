/*
 * Prepares the web view for full-screen display and loads a page into it. The error layout is
 * sized to the device's real screen size, and the web view is set to fill its holder and
 * reattached to it. The URL is then resolved with the city and the card callback, and the refresh
 * timestamp is stored. Unlike the card runnables it reads no measured width, so it does not depend
 * on an earlier layout pass.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.WeatherCallback4;
import com.hihonor.android.totemweather.entity.CityInfo;

final class FullScreenLoadRunnable implements Runnable {
    final WeatherWebView webView;
    final String url;
    final CityInfo cityInfo;
    final Long timestamp;

    FullScreenLoadRunnable(WeatherWebView weatherWebView, String url, CityInfo cityInfo,
                           Long timestamp) {
        this.webView = weatherWebView;
        this.url = url;
        this.cityInfo = cityInfo;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ConstraintLayout.LayoutParams params;
        params = (ConstraintLayout.LayoutParams) WeatherWebView.getErrorLayout(this.webView).getLayoutParams();
        // Index 0 is used as the width and index 1 as the height.
        int[] realScreenSize = AppUtils.getRealScreenSize();
        params.height = realScreenSize[1];
        params.width = realScreenSize[0];
        WeatherWebView.getErrorLayout(this.webView).setLayoutParams(params);
        WeatherWebView.getWebView(this.webView)
                .setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // The holder is cleared right before the add, so the web view is never added while it is
        // still attached to the holder.
        if (WeatherWebView.getWebViewHolder(this.webView).getChildCount() > 0) {
            WeatherWebView.getWebViewHolder(this.webView).removeAllViews();
        }
        WeatherWebView.getWebViewHolder(this.webView).addView(WeatherWebView.getWebView(this.webView));
        CityInfo cityInfo = this.cityInfo;
        WeatherCallback4 cardInfo = WeatherWebView.getCardInfo(this.webView);
        // The page is resolved only after the web view is attached with its full-size params.
        this.webView.resolveUrl(this.url, cityInfo, cardInfo);
        WeatherWebView.setLastRefreshTime(this.webView, this.timestamp);
    }
}
