/*
 * Once, just before the next draw, moves the widget's scroll view to a fixed tab position with
 * zero offset and refreshes the tabs.
 */
package com.hihonor.android.totemweather.hnsubtab;

import android.view.ViewTreeObserver;

final class SubTabScrollPositionListener implements ViewTreeObserver.OnPreDrawListener {
    private final HnSubTabWidget widget;
    private final int position;

    SubTabScrollPositionListener(HnSubTabWidget widget, int position) {
        this.widget = widget;
        this.position = position;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing itself first stops this from running again on later frames.
        widget.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        widget.scrollView.setScrollPosition(position, 0.0f);
        widget.refreshTabs(false);
        return true;
    }
}
