/*
 * Smooth scroller whose deceleration time ignores the distance dx and returns the banner's
 * getScrollTime, read through the owning ScrollSpeedManger on each call.
 */
package com.hihonor.android.totemweather.weathermagic.banner.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

final class SpeedSmoothScroller extends LinearSmoothScroller {

    final ScrollSpeedManger manager;

    SpeedSmoothScroller(ScrollSpeedManger manger, Context context) {
        super(context);
        this.manager = manger;
    }

    @Override
    protected final int calculateTimeForDeceleration(int dx) {
        return ScrollSpeedManger.getBanner(manager).getScrollTime();
    }
}
