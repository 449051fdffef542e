/*
 * Handles taps on sub-tabs by updating selection in the widget's tab strip, scrolling to the
 * tapped tab when scrolling is idle, and then selecting that tab's sub-tab on the widget.
 */
package com.hihonor.android.totemweather.hnsubtab;

import android.view.View;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

final class SubTabClickListener implements View.OnClickListener {
    private final HnSubTabWidget widget;

    SubTabClickListener(HnSubTabWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        if (view == null) {
            HnLogger.warning("HnSubTabWidget", "Parameter view of onClick should not be null.");
            return;
        }

        if (!HnSubTabWidget.isReady(widget)) {
            return;
        }

        // Each strip child is marked selected exactly when it is the tapped view, so at most one
        // child stays selected.
        for (int i = 0, tabCount = HnSubTabWidget.getTabStrip(widget).getChildCount(); i < tabCount; i++) {
            View childView = HnSubTabWidget.getTabStrip(widget).getChildAt(i);
            childView.setSelected(childView == view);
            // The scroll animation starts only when the widget's scroll state is 0; otherwise only
            // the selection flag changes.
            if (childView == view && HnSubTabWidget.getScrollState(widget) == 0) {
                widget.scrollView.animateToTab(i);
            }
        }

        if (view instanceof HnSubTabWidget.SubTabView) {
            widget.selectSubTab(((HnSubTabWidget.SubTabView) view).getSubTab());
        }
    }
}
