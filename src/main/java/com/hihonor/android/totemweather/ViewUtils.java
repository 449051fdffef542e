package com.hihonor.android.totemweather;

import android.widget.ScrollView;

/**
 * View set-up shared by the privacy information pages.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Lets the page content fill the scroll view and shows its vertical scroll bar. A null view
     * is ignored.
     */
    public static void initScrollView(ScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(true);
    }
}
