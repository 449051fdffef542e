/*
 * Shrinks a holder's city-name text one step per layout pass while it wraps onto more than one
 * line. Each pass sets a size one below the current size converted by AppUtils.spToPx, which
 * triggers another layout and another call. Once the text fits on one line or the next size would
 * fall below minSize, the listener removes itself.
 */
package com.hihonor.android.totemweather.city.adapter;

import android.view.ViewTreeObserver;

import com.hihonor.android.totemweather.AppUtils;

/**
 * 城市名多于一行时逐步缩小字号的OnGlobalLayoutListener
 *
 */
final class TextSizeAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ManageCityListViewHolder holder;

    final int minSize;

    TextSizeAdjustListener(DeleteListAdapter.ViewHodler holder, int minSize) {
        this.holder=holder;
        this.minSize=minSize;
    }
    @Override
    public void onGlobalLayout() {
        int cityCount = ManageCityListViewHolder.getTempView(holder).getLineCount();
        int cityNameSize =
            AppUtils.spToPx((int) ManageCityListViewHolder.getTempView(holder).getTextSize(), ManageCityListViewHolder.getContext(holder)) -
            1;
        if (cityCount > 1 && cityNameSize >= minSize) {
            ManageCityListViewHolder.getTempView(holder).setTextSize(cityNameSize);
        } else {
            ManageCityListViewHolder.getTempView(holder).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
