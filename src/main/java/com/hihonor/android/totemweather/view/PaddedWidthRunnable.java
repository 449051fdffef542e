/*
 * Builds a square error area from the holder layout's width, switches the card to its expandable
 * style, and hands itself to a posted DeferredAction. The computed side is also stored as the
 * WeatherWebView's target height. run() itself reads none of url, cityInfo or timestamp; they
 * travel with the runnable into DeferredAction.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;

final class PaddedWidthRunnable implements Runnable {
    final WeatherWebView webView;
    final String url;
    final CityInfo cityInfo;
    final Long timestamp;

    PaddedWidthRunnable(WeatherWebView webView, String url, CityInfo cityInfo, Long timestamp) {
        this.webView = webView;
        this.url = url;
        this.cityInfo = cityInfo;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // Starts as the holder layout's width; after the margin trim it is used as both the width
        // and the height.
        int rawHeight = WeatherWebView.getHolderLayout(this.webView)
                .getWidth();
        // Leave a 16dp margin on each side when there is room for it
        if (rawHeight > ((int) AppUtils.getDimension(R.dimen.dimen_16dp) * 2)) {
            rawHeight -= (int) AppUtils.getDimension(R.dimen.dimen_16dp) * 2;
        }
        WeatherWebView.setTargetHeight(this.webView, rawHeight);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                WeatherWebView.getErrorLayout(this.webView).getLayoutParams();
        params.height = rawHeight;
        params.width = rawHeight;
        params.rightMargin = (int) AppUtils.getDimension(R.dimen.dimen_16dp);
        params.leftMargin = (int) AppUtils.getDimension(R.dimen.dimen_16dp);
        WeatherWebView.getErrorLayout(this.webView).setLayoutParams(params);
        // Only one style is visible afterwards: the expandable style is shown and the rectangle
        // style is gone.
        WeatherWebView.getExpandableStyle(this.webView).setVisibility(View.VISIBLE);
        WeatherWebView.getRectangleStyle(this.webView).setVisibility(View.GONE);
        // Posted on the expandable view, so it runs after this method with that view already set
        // visible.
        WeatherWebView.getExpandableStyle(this.webView).post(new DeferredAction(this, 5));
    }
}
