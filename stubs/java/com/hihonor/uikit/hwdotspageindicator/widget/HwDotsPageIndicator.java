// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

/**
 * The UI kit page indicator: the dots of a view pager.
 */
public class HwDotsPageIndicator extends HnDotsIndicator {
    private ViewPager viewPager;

    public HwDotsPageIndicator(Context context) {
        super(context);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Follows the pager: one dot per page, the selected page highlighted. */
    public void setViewPager(HwViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(this);
        setPageCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
        setSelectedPage(pager.getCurrentItem());
    }
}
