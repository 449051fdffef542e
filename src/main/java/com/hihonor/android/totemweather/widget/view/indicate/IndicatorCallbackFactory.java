/*
 * Provider handed to the lazy holders in HomeIndicator to build page-change listeners on demand.
 * Index 0 yields a ViewPager2.OnPageChangeCallback and any other index an OnPageChangeListener for
 * the older ViewPager. Both forward onPageSelected to HomeIndicator.onPageSelected for the
 * captured indicator. Each invoke returns a new object, so the caller has to cache it for register
 * and unregister to match.
 */
package com.hihonor.android.totemweather.widget.view.indicate;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.Provider;

public final class IndicatorCallbackFactory implements Provider {
    public final int index;
    public final HomeIndicator indicator;

    public IndicatorCallbackFactory(HomeIndicator indicator, int index) {
        this.index = index;
        this.indicator = indicator;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public final void onPageSelected(int position) {
                        HomeIndicator.onPageSelected(indicator, position);
                    }

                    @Override
                    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                };
            default:
                return new ViewPager.OnPageChangeListener() {
                    @Override
                    public final void onPageSelected(int position) {
                        HomeIndicator.onPageSelected(indicator, position);
                    }

                    @Override
                    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public final void onPageScrollStateChanged(int state) {
                    }
                };
        }
    }
}
