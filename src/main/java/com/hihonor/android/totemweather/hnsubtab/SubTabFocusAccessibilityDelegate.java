/*
 * Filters accessibility events from the views it is attached to, dropping type-4 events unless the
 * sending view holds accessibility focus.
 */
package com.hihonor.android.totemweather.hnsubtab;

import android.view.View;

final class SubTabFocusAccessibilityDelegate extends View.AccessibilityDelegate {

    SubTabFocusAccessibilityDelegate() {
        super();
    }

    /**
     * 使 Accessibility Event Type 满足条件时继续执行
     */
    @Override
    public final void sendAccessibilityEvent(View view, int type) {
        if (view == null) {
            return;
        }

        // Every other event type passes through unchanged.
        if (type != 4 || view.isAccessibilityFocused()) {
            super.sendAccessibilityEvent(view, type);
        }
    }
}
