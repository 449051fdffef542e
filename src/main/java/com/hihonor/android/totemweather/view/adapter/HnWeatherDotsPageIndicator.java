/*
 * Dots page indicator that remembers the pager it is attached to. Each time the page count is set,
 * it picks its visibility from the pager adapter's count rather than from the count argument.
 */
package com.hihonor.android.totemweather.view.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator;

public class HnWeatherDotsPageIndicator extends HwDotsPageIndicator {

    private HwViewPager viewPager;

    public HnWeatherDotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnWeatherDotsPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setPageCount(int count) {
        super.setPageCount(count);
        HwViewPager hwViewPager = this.viewPager;
        // Stays -1 when no pager or adapter is attached, so that case takes the same branch as an
        // adapter with zero or one page. An adapter with 3 pages gives setVisibility(0) whatever
        // count was passed.
        int count2 = -1;
        if (!(hwViewPager == null || hwViewPager.getAdapter() == null)) {
            count2 = this.viewPager.getAdapter().getCount();
        }
        if (count2 <= 1) {
            setVisibility(8);
        } else {
            setVisibility(0);
        }
    }

    @Override
    public final void setViewPager(HwViewPager hwViewPager) {
        super.setViewPager(hwViewPager);
        // Kept so setPageCount can read the adapter's count later.
        this.viewPager = hwViewPager;
    }
}
