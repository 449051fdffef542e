/*
 * PagerEventListener that holds a reference to an HwViewPager and declares no methods of its own.
 */
package com.hihonor.android.totemweather;

import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

public final class ViewPagerListener implements PagerEventListener {
    public final HwViewPager pager;

    public ViewPagerListener(HwViewPager pager) {
        this.pager = pager;
    }
}
