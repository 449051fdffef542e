/*
 * Routes exposure events from a list holder to the view it wraps, choosing the route by the
 * integer type fixed at construction. Types 0 and 1 are ad containers whose check is queued on
 * WeatherExecutors. Type 2 and any other value call onExposed on a linear or relative exposure
 * layout. The container field keeps the wrapped view so both recording methods can cast it back to
 * the class its type implies.
 */
package com.hihonor.android.totemweather.view;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.android.totemweather.BaseViewHolder2;
import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.Logger2;

public final class ExposureViewHolder extends BaseViewHolder2 {
    final ViewGroup container;
    /**
     * Selects the branch in both recording methods, so it must match the container's real class:
     * each branch casts container, and a mismatch throws ClassCastException.
     */
    public final int type;

    /**
     * Takes any type code: 2 expects a BaseExposureLinearLayout as container, and every value
     * other than 0, 1 and 2 expects a BaseExposureRelativeLayout.
     */
    public ExposureViewHolder(int type, View view, ViewGroup container) {
        super(view);
        this.type = type;
        this.container = container;
    }

    public ExposureViewHolder(AdAppSuggestRecyclerView container) {
        super(container);
        this.type = 0;
        this.container = container;
    }

    public ExposureViewHolder(AdView container) {
        super(container);
        this.type = 1;
        this.container = container;
    }

    @Override
    public final void recordExposure() {

        // Ad containers are posted to WeatherExecutors inside a CheckExposureRunnable with codes 11 and
        // 12. The layouts report directly through onExposed.
        switch (type) {
            case 0:
                AdAppSuggestRecyclerView advRecyclerView = (AdAppSuggestRecyclerView) container;
                Logger2.d("AdView", "recordExposureCount");
                WeatherExecutors.post(new CheckExposureRunnable(advRecyclerView, 11));
                break;
            case 1:
                AdView adView = (AdView) container;
                Logger2.d("AdView", "recordExposureCount");
                WeatherExecutors.post(new CheckExposureRunnable(adView, 12));
                break;
            case 2:
                final BaseExposureLinearLayout ll = (BaseExposureLinearLayout) container;
                ll.onExposed();
                break;
            default:
                final BaseExposureRelativeLayout rl = (BaseExposureRelativeLayout) container;
                rl.onExposed();
                break;
        }
    }

    /**
     * Runs the same dispatch as recordExposure, so an exposure seen on scroll is recorded by the
     * same route as one seen on bind.
     */
    @Override
    public final void recordExposureOnScroll() {

        switch (type) {
            case 0:
                AdAppSuggestRecyclerView advRecyclerView = (AdAppSuggestRecyclerView) container;
                Logger2.d("AdView", "recordExposureCount");
                WeatherExecutors.post(new CheckExposureRunnable(advRecyclerView, 11));
                break;
            case 1:
                AdView adView = (AdView) container;
                Logger2.d("AdView", "recordExposureCount");
                WeatherExecutors.post(new CheckExposureRunnable(adView, 12));
                break;
            case 2:
                final BaseExposureLinearLayout ll = (BaseExposureLinearLayout) container;
                ll.onExposed();
                break;
            default:
                final BaseExposureRelativeLayout rl = (BaseExposureRelativeLayout) container;
                rl.onExposed();
                break;
        }
    }

    @Override
    public final void onViewRecycled() {
    }
}
