// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Binds scrolling views to a blur pattern.
 */
public final class HnPatternHelper {
    private HnPatternHelper() {
    }

    /** The content starts below the top bar; the bar blurs once the content has scrolled under it. */
    public static void bindScrollView(ScrollView scrollView, HnBlurBasePattern pattern) {
        if (scrollView == null || pattern == null) {
            return;
        }
        pattern.setScrollView(scrollView);
        scrollView.setOnScrollChangeListener((View v, int x, int y, int oldX, int oldY) -> {
            if ((y > 0) != (oldY > 0)) {
                HnBlurBasePattern.d(pattern, y > 0);
            }
        });
    }

    /** A fast scroll of the scroll view: the fraction (0 to 1) of its scroll range. */
    public static void i(ScrollView scrollView, int oldOffset, int newOffset, float fraction) {
        View child = scrollView.getChildCount() == 0 ? null : scrollView.getChildAt(0);
        if (child != null) {
            int range = Math.max(0, child.getHeight() - scrollView.getHeight());
            scrollView.scrollTo(0, Math.round(range * clamp(fraction)));
        }
    }

    /** A fast scroll of the list: the fraction (0 to 1) of its items. */
    public static void g(AbsListView listView, int oldOffset, int newOffset, float fraction) {
        int count = listView.getCount();
        if (count > 0) {
            listView.setSelection(Math.round((count - 1) * clamp(fraction)));
        }
    }

    private static float clamp(float fraction) {
        return Math.max(0.0f, Math.min(1.0f, fraction));
    }
}
